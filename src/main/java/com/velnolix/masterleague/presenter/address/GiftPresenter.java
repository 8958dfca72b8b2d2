/*
 * Drives the gift shop page. It requests one page of goods, then builds the list together with a
 * header that holds a rotating tips strip and an image banner. It routes banner and item taps to
 * other screens, caches the page bean on disk and reads it back, and updates the shown diamond
 * count from incoming intents. setupGoodsList calls setupBanner, which calls setupTipsFlipper, so
 * one call rebuilds the list and its whole header from a single page bean.
 */
package com.velnolix.masterleague.presenter.address;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.gift.GiftDetailsActivity;
import com.velnolix.masterleague.activity.homepage.mastercollection.MasterCollectionActivity;
import com.velnolix.masterleague.activity.homepage.overpass.RaffleActivity;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.GiftPageBean;
import com.velnolix.masterleague.model.mall.GiftPageRepository;
import com.velnolix.masterleague.imagloder.BannerImageLoader;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.util.StorageUtils;
import com.velnolix.masterleague.view.contract.GiftView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GiftPresenter extends BasePresenter<GiftView, GiftPageRepository> {

    /**
     * Appended to StorageUtils.getCacheDir(). cacheGiftPage and loadCachedGiftPage must build the
     * same path.
     */
    private final String cachePath = "/giftPageBean";

    public GiftPresenter() {
    }

    /**
     * Page size is fixed at 10, and both values reach the repository as strings: page 3 sends "3"
     * and "10".
     */
    public void loadGiftPage(int page){
        model.getGiftPage(String.valueOf(page), "10", new GiftPageRepository.GiftPageCallback() {
            @Override
            public void onSuccess(final GiftPageBean data) {
                getView().showGiftPage(data);
            }

            @Override
            public void onFailure(final String error) {
                getView().showGiftError(error);
            }
        });
    }

    public void setupGoodsList(final Context ctx, SwipeMenuRecyclerView view, View header, final GiftPageBean pageBean){
        // The header is added only while the view has no adapter, which is true only on the first
        // call, so later calls do not stack a second header.
        if (view.getAdapter() == null)
            view.addHeaderView(header);
        setupBanner(ctx, header, pageBean);
        // Each call installs a new adapter over this page's goods list rather than appending, so
        // the list always shows exactly the bean passed in.
        view.setAdapter(new CommonAdapter<GiftPageBean.GoodsListBean>(ctx, R.layout.item_rv_gift_gift, pageBean.getGoodsList()) {
            @Override
            protected void convert(ViewHolder holder, final GiftPageBean.GoodsListBean goods, int position) {
                ImageView image = holder.getView(R.id.iv_item_gift_img);
                TextView name = holder.getView(R.id.tv_item_gift_name);
                TextView price = holder.getView(R.id.tv_item_gift_price);
                Glide.with(ctx).load(goods.getImage()).placeholder(R.drawable.loading_pic).into(image);
                name.setText(goods.getName());
                price.setText(String.valueOf(goods.getPrice()));
                // The 2dp gap alternates sides by position: position 0 gets left padding, position
                // 1 right, position 2 left again.
                if (position % 2 != 0) {
                    holder.getConvertView().setPadding(0, 0, DensityUtils.dpToPx(2.0F), 0);
                } else {
                    holder.getConvertView().setPadding(DensityUtils.dpToPx(2.0F), 0, 0, 0);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, GiftDetailsActivity.class);
                        // The details screen receives the page-level masonry value under
                        // "my_diamonds" and the tapped item's id under "goodsId".
                        intent.putExtra("my_diamonds", pageBean.getMasonry());
                        intent.putExtra("goodsId", goods.getId());
                        ctx.startActivity(intent);
                    }
                });
            }
        });
    }

    public void setupBanner(final Context ctx, View header,final GiftPageBean pageBean) {
        ViewFlipper viewFlipper = header.findViewById(R.id.tv_gift_tips);
        // The tips strip is rebuilt from the page's horn list before the banner is configured.
        setupTipsFlipper(ctx, viewFlipper, pageBean.getHornList());

        final Banner banner = header.findViewById(R.id.banner_gift_gift);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        banner.setImageLoader(new BannerImageLoader(1));
        List<String> images = new ArrayList<>();
        // Images are added in operate-list order, so banner position i maps to operate entry i in
        // the click handler below.
        for (GiftPageBean.OperateBean operate : pageBean.getOperate()) {
            images.add(operate.getOperateImage());
        }
        banner.setImages(images);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                MobclickAgent.onEvent(ctx, "gift_operation_diagram");
                // Looks up the entry in the bean captured at setup time. Type 1 and type 2 open
                // fixed screens and type 3 opens the entry's URL. Any other type does nothing
                // beyond the analytics event logged above.
                GiftPageBean.OperateBean operate = pageBean.getOperate().get(position);
                switch (operate.getType()) {
                    case 1:
                        getView().openPage(RaffleActivity.class);
                        break;
                    case 2:
                        getView().openPage(MasterCollectionActivity.class);
                        break;
                    case 3:
                        getView().openWebPage(operate.getUrl());
                        break;
                }
            }
        });
        // Called last so that the images, loader and click listener set above are all in place
        // when the banner starts.
        banner.start();
    }

    private void setupTipsFlipper(Context ctx, ViewFlipper viewFlipper, List<String> list) {
        // Old tips are cleared first so repeated setup does not pile up duplicate lines. An empty
        // list leaves the flipper with no children.
        viewFlipper.removeAllViews();
        viewFlipper.setInAnimation(ctx, R.anim.in_viewflipper);
        viewFlipper.setOutAnimation(ctx, R.anim.out_viewflipper);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Each tip gets its own TextView, aligned left and centred vertically, and the flipper
            // cycles through these children.
            TextView textView = new TextView(viewFlipper.getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView.setTextColor(ContextCompat.getColor(ctx, R.color.textColor6));
            textView.setText(list.get(i));
            viewFlipper.addView(textView);
        }
        viewFlipper.startFlipping();
    }

    public void cacheGiftPage(GiftPageBean pageBean) {
        // A null bean writes nothing, leaving any earlier cache file in place.
        if (pageBean != null) {
            StorageUtils.saveObject(pageBean, StorageUtils.getCacheDir() + cachePath);
        }
    }

    public void loadCachedGiftPage() {
        String path = StorageUtils.getCacheDir() + cachePath;

        if (StorageUtils.fileExists(path)) {
            // The read result is cast straight to GiftPageBean, so a file holding another type
            // throws ClassCastException. A null result means the view is not updated.
            GiftPageBean cached = (GiftPageBean) StorageUtils.readObject(path);
            if (cached != null){
                getView().replaceGifts(cached);
            }
        }
    }

    public void handleDiamondsAction(Intent data, String diamondsCount) {
        // Only the two known actions update the view. A null or unknown action is ignored, and
        // both known actions read the amount from the "date" extra.
        String action = data.getAction();
        if (action != null) {
            switch (action) {
                case "action_my_diamonds":
                    // 获取到的是当前石头总数量, 直接进行替换就可以了
                    getView().showDiamonds(data.getStringExtra("date"));
                    break;

                case "action_get_diamonds":
                    // 获取到的是增加或减少了的石头数, 需要用已有的数据加上这个数据
                    int shownDiamonds = Integer.parseInt(diamondsCount);
                    int change = Integer.parseInt(data.getStringExtra("date"));
                    diamondsCount = String.valueOf(shownDiamonds + change);
                    getView().showDiamonds(diamondsCount);
                    break;
            }
        }
    }
}
