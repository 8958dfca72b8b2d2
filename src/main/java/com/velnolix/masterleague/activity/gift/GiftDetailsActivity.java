/*
 * Shows one gift's details and opens the exchange screen for it. initView reads the user's diamond
 * count and the gift id from the intent, asks the presenter for the details and shows loading.
 * showGiftDetails fills image, name, price, stock, description and the parameter list, and enables
 * the exchange button only when the diamonds cover the price. The loaded bean, id and diamond
 * count are passed on to GiftExchangeActivity, and a result of 10017 from it closes this screen as
 * well.
 */
package com.velnolix.masterleague.activity.gift;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.GiftDetailsBean;
import com.velnolix.masterleague.customView.HeadZoomScrollView;
import com.velnolix.masterleague.presenter.address.GiftDetailsPresenter;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.view.activity.mall.GiftDetailsView;

public class GiftDetailsActivity extends BaseActivity<GiftDetailsPresenter, GiftDetailsView> implements GiftDetailsView {
    /**
     * Extra key under which the details bean is passed; GiftExchangeActivity reads it with the
     * same constant.
     */
    public static final String KEY_GIFT_DETAILS_BEAN = "giftDetailsBean";

    @BindView(R.id.iv_gift_details_header)
    ImageView ivHeader;
    @BindView(R.id.tv_gift_details_info)
    TextView tvInfo;
    @BindView(R.id.tv_diamond_num)
    TextView tvDiamondNum;
    @BindView(R.id.rv_gift_details_params)
    RecyclerView rvParams;
    @BindView(R.id.btn_gift_detailes_exchange_now)
    TextView btnExchangeNow;
    @BindView(R.id.tv_gift_details_stock)
    TextView tvStock;
    @BindView(R.id.tv_gift_details_depict)
    TextView tvDepict;
    @BindView(R.id.sv_giftdetails)
    HeadZoomScrollView sv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dv_title)
    View dv;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    private String goodsId;
    /**
     * Null until showGiftDetails runs; startExchange passes on whatever is held.
     */
    private GiftDetailsBean giftDetails;
    private int myDiamonds;

    @Override
    protected void initView() {
        sv.bindScrollFade(llTitle, DensityUtils.dpToPx(48.0F), R.color.color_while, tvTitle, dv);

        // Nested scrolling is turned off so the parameter list moves with the outer scroll view
        // instead of scrolling on its own.
        rvParams.setFocusableInTouchMode(false);
        rvParams.setNestedScrollingEnabled(false);
        rvParams.setLayoutManager(new LinearLayoutManager(this));

        myDiamonds = getIntent().getIntExtra("my_diamonds", 0);
        // The id arrives as an int extra, 0 when absent, and is kept as a string: 25 becomes "25",
        // which GiftExchangeActivity later reads with getStringExtra.
        goodsId = String.valueOf(getIntent().getIntExtra("goodsId", 0));
        presenter.loadGiftDetails(goodsId);
        showLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_details;
    }

    @OnClick(R.id.btn_gift_detailes_exchange_now)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_gift_detailes_exchange_now:
                startExchange();
                break;
        }
    }

    @Override
    public void startExchange() {
        Intent intent = new Intent(this, GiftExchangeActivity.class);
        intent.putExtra(KEY_GIFT_DETAILS_BEAN, giftDetails);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("my_diamonds", myDiamonds);
        // The outcome comes back through handleActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showGiftDetails(GiftDetailsBean bean) {
        hideLoading();
        this.giftDetails = bean;
        // 设置图片
        Glide.with(this).load(giftDetails.getImage()).placeholder(R.drawable.loading_pic).into(ivHeader);

        tvInfo.setText(giftDetails.getName());
        // The price is shown as the raw string from the bean.
        tvDiamondNum.setText(giftDetails.getPrice());
        tvStock.setText(String.format(getString(R.string.gift_details_diamond_inventory), giftDetails.getStock()));
        tvDepict.setText(giftDetails.getDepict());
        //设置参数展示
        presenter.setupDetailList(this, rvParams, giftDetails);

        // The price must be an integer string: with 500 diamonds and price "300" the button is
        // restyled and enabled, while with 200 it keeps its layout state.
        if (myDiamonds >= Integer.parseInt(giftDetails.getPrice())) {
            btnExchangeNow.setBackgroundResource(R.drawable.bg_btn_save_click);
            btnExchangeNow.setEnabled(true);
        }
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        // Shows the load-failed state rather than the message text.
        showLoadFailed();
    }

    @Override
    protected void handleActivityResult(int resultCode, Intent data) {
        // GiftExchangeActivity sets 10017 after a successful exchange, so both screens close
        // together.
        if (resultCode == 10017) {
            finish();
        }
    }

}
