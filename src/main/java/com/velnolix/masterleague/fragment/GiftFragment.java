/*
 * Shows a paged two-column grid of gift goods under a header, along with the user's diamond
 * balance. Pull-to-refresh asks the presenter for page 1, and load-more asks for the next page.
 * The presenter answers through showGiftPage or showGiftError, and loadMode decides whether the
 * result replaces the list or is appended to it. A broadcast receiver, registered in initView and
 * unregistered in onDestroyView, passes diamond-change intents and the balance now on screen to
 * the presenter. An empty page ends paging by showing a footer, which the next successful refresh
 * removes.
 */
package com.velnolix.masterleague.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.WebActivity;
import com.velnolix.masterleague.activity.my.MyDiamondActivity;
import com.velnolix.masterleague.base.BaseFragment;
import com.velnolix.masterleague.bean.GiftPageBean;
import com.velnolix.masterleague.broadcast.UpdateReceiver;
import com.velnolix.masterleague.customView.MyRecyclerView;
import com.velnolix.masterleague.dialog.DescriptionDialog;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.presenter.address.GiftPresenter;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.view.contract.GiftView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

/**
 * Function:    礼包界面
 */
public class GiftFragment extends BaseFragment<GiftPresenter,GiftView> implements GiftView {
    /**
     * 我的钻石
     */
    public static final String MY_DIAMONDS = "my_diamonds";
    /**
     * 商品id
     */
    public static final String GOODS_ID = "goodsId";
    /**
     * The fields below are assigned by GiftFragment_ViewBinding from the inflated layout, and
     * cleared again when it unbinds.
     */
    @BindView(R.id.rv_gift)
    MyRecyclerView rvGift;
    @BindView(R.id.rfl_gift)
    SmartRefreshLayout rflGift;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dv_title)
    View dv;
    @BindView(R.id.tv_gift_have_diamond_num)
    TextView tvDiamondNum;

    /**
     * Refresh resets this to 1 and load-more increments it before the request. For example, with
     * pages 1 and 2 loaded, load-more asks for 3; if that fails, showGiftError sets it back to 2,
     * so the next load-more asks for 3 again.
     */
    private int pageNo = 1;//当前页
    /**
     * This is set before every request, so the later callback knows which kind of request it is
     * answering.
     */
    private int loadMode = 1;//1:刷新模式，2:加载模式
    /**
     * Stays null until the first replaceGifts. addGifts then appends to its goods list in place.
     */
    private GiftPageBean giftPage;//礼包信息
    private UpdateReceiver updateReceiver;
    /**
     * Inflated without a parent and handed to the presenter in setupGoodsList each time a page
     * replaces the list.
     */
    private LinearLayout headerView;//列表头部
    /**
     * Inflated against rvGift with attachToRoot false, so it gets rvGift's layout params but
     * appears only after showListEnd adds it.
     */
    private View footerView;//列表底部

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void initView() {
        initListView();
        initStatusView();
        registerDiamondReceiver();
        // The title fade is tied to the first 48 dp of scrolling, converted to pixels.
        rvGift.bindScrollFade(null, DensityUtils.dpToPx(48.0F),R.color.color_while, tvTitle, dv);
    }

    /**
     * 初始化ListView
     */
    private void initListView(){
        headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.header_gift, null, false);
        MaterialHeader mHeader = new MaterialHeader(getActivity());
        mHeader.setBackgroundResource(R.color.color_while);
        rflGift.setRefreshHeader(mHeader);
        rflGift.setRefreshFooter(new BallPulseFooter(getActivity()));
        // Two columns, so every row holds up to two goods.
        rvGift.setLayoutManager(new GridLayoutManager(getActivity(),2));
        rvGift.setNestedScrollingEnabled(false);
        // Inflated once and reused. replaceGifts and showListEnd remove and re-add this same
        // instance.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_the_end, rvGift, false);
        rflGift.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                loadMode = 1;
                // Asks for page 1 again. The answer goes to replaceGifts, which rebuilds the whole
                // list.
                presenter.loadGiftPage(pageNo);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request is sent. A failed request undoes it in
                // showGiftError.
                pageNo++;
                loadMode = 2;
                presenter.loadGiftPage(pageNo);
            }
        });
        // The first load runs with the defaults pageNo 1 and loadMode 1, so its result goes
        // through replaceGifts.
        presenter.loadGiftPage(pageNo);
        showLoading();
    }

    @Override
    public void showGiftPage(GiftPageBean bean) {
        hideLoading();
        // In refresh mode, replaceGifts replaces giftPage wholesale. In load mode, addGifts
        // appends the new goods to it.
        if (loadMode == 1){//刷新
            replaceGifts(bean);
        } else if (loadMode == 2){
            addGifts(bean);
        }
    }

    @Override
    public void showGiftError(String error) {
        hideLoading();
        ToastUtil.showMessage(error);
        // A failed refresh falls back to the cached page. A failed load-more ends the loading state
        // and steps back a page, so the next load-more asks for the same page again.
        if (loadMode == 1){
            rflGift.finishRefresh();
            //刷新失败
            presenter.loadCachedGiftPage();
        } else if (loadMode == 2){
            rflGift.finishLoadmore();
            pageNo--;
        }
    }

    /**
     * 注册钻石变化广播
     */
    @Override
    public void registerDiamondReceiver() {
        // A new receiver is created on each initView, and onDestroyView unregisters that same
        // instance.
        updateReceiver = new UpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //我的钻石改变
        intentFilter.addAction("action_my_diamonds");
        //获取钻石
        intentFilter.addAction("action_get_diamonds");
        updateReceiver.setListener(new UpdateReceiver.UpdateListener() {
            @Override
            public void onUpdate(Intent intent) {
                // The shown balance is what changes, also before replaceGifts has set giftPage.
                presenter.handleDiamondsAction(intent,tvDiamondNum.getText().toString());
            }
        });
        // Registered on the host activity, so it receives broadcasts only while this fragment's
        // view exists.
        getActivity().registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration made in initView, before the base class tears the view
        // down.
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroyView();
    }

    /**
     * Keeps giftPage's masonry equal to the text on screen. Once a page is held, diamonds must be
     * a decimal integer string, or Integer.parseInt throws NumberFormatException.
     */
    @Override
    public void showDiamonds(String diamonds) {
        //更新钻石信息
        if (giftPage != null)
            giftPage.setMasonry(Integer.parseInt(diamonds));
        tvDiamondNum.setText(diamonds);
    }

    @Override
    public void replaceGifts(GiftPageBean page) {
        // Stops the refresh indicator and turns load-more back on, because showListEnd may have
        // turned it off.
        rflGift.finishRefresh();
        rflGift.setEnableLoadmore(true);
        // A footer can only be present if showListEnd added it, so this clears the end marker left
        // by earlier paging.
        if (rvGift.getFooterItemCount() >0){
            rvGift.removeFooterView(footerView);
        }
        giftPage = page;
        tvDiamondNum.setText(String.valueOf(page.getMasonry()));
        presenter.setupGoodsList(getActivity(),rvGift,headerView,giftPage);
        // Stores the page so that a later failed refresh can fall back to it through
        // loadCachedGiftPage.
        presenter.cacheGiftPage(page);
        // Sends the balance under the same action that registerDiamondReceiver filters on.
        UpdateReceiver.sendUpdate("action_my_diamonds",
                String.valueOf(page.getMasonry()));
    }

    @Override
    public void addGifts(GiftPageBean bean) {
        rflGift.finishLoadmore();
        // An empty page means there is nothing more to load. showListEnd adds the end footer.
        if (bean.getGoodsList().size() > 0){
            // Must be computed before addAll. With 1 header and 10 goods, a new page of 10 is
            // inserted at position 11 with a count of 10.
            int positionStart = giftPage.getGoodsList().size() + rvGift.getHeaderItemCount();
            giftPage.getGoodsList().addAll(bean.getGoodsList());
            // Only the inserted range is announced, so the rows already shown are not rebound.
            rvGift.getAdapter().notifyItemRangeInserted(positionStart,bean.getGoodsList().size());
        }else {
            showListEnd();
        }
    }

    @Override
    public void showListEnd() {
        // Turning load-more off stops any further page requests until replaceGifts turns it back
        // on.
        rflGift.setEnableLoadmore(false);
        // replaceGifts removes this footer on the next successful refresh.
        rvGift.addFooterView(footerView);
    }

    @Override
    public void openWebPage(String url) {
        // A banner's url is opened in WebActivity under the "url" extra.
        Intent intent = new Intent(getActivity(),WebActivity.class);
        intent.putExtra("url",url);
        // Started for a result with the fragment's requestCode field, the same way the other
        // screens here are opened.
        startActivityForResult(intent,requestCode);
    }

    @Override
    public void openPage(Class<?> activityClass) {
        openActivityForResult(activityClass);
    }

    /**
     * The binding class wires both ids to this method through a debouncing click listener.
     */
    @OnClick({R.id.ll_header_gift_diamond_num, R.id.tv_gift_exchange_note})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_header_gift_diamond_num://钻石跳转
                MobclickAgent.onEvent(getActivity(),"gift_diamond_btn");
                openActivityForResult(MyDiamondActivity.class);
                break;
            case R.id.tv_gift_exchange_note:
                MobclickAgent.onEvent(getActivity(),"gift_exchange_notes_btn");
                // The dialog's title comes from a string resource, and its lines come from the
                // exchange_description string array.
                new DescriptionDialog(getActivity(),getString(R.string.gift_exchange_note),
                        Arrays.asList(getResources().getStringArray(R.array.exchange_description))).show();
                break;
            default:
                break;
        }
    }
}
