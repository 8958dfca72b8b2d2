/*
 * Lets the user choose a quantity of a gift and a delivery address, then exchange diamonds for it.
 * initView reads the diamond balance, asks the presenter for an address and fills the gift data
 * from the bean sent by GiftDetailsActivity. The minus and plus buttons have the presenter change
 * the count and total shown in tvGiftNum and tvDiamondNumPay, after which the button state is
 * recomputed from that total and the balance. Exchanging needs an address, then a confirmation
 * dialog submits address, goods id and count. On success the balance is reduced, an update
 * broadcast is sent, result 10017 is set and the screen closes.
 */
package com.velnolix.masterleague.activity.gift;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.AddressBean;
import com.velnolix.masterleague.bean.GiftDetailsBean;
import com.velnolix.masterleague.broadcast.UpdateReceiver;
import com.velnolix.masterleague.dialog.ExchangeDialog;
import com.velnolix.masterleague.error.ExchangeToast;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.presenter.address.ExchangeCountPresenter;
import com.velnolix.masterleague.view.activity.mall.GiftExchangeView;

public class GiftExchangeActivity extends BaseActivity<ExchangeCountPresenter, GiftExchangeView> implements GiftExchangeView {
    @BindView(R.id.iv_gift_exchange_gift_image)
    ImageView ivGiftImage;
    @BindView(R.id.tv_gift_exchange_gift_name)
    TextView tvGiftName;
    @BindView(R.id.tv_diamond_price)
    TextView tvPrice;
    @BindView(R.id.tv_gift_exchange_stock)
    TextView tvStock;
    @BindView(R.id.iv_gift_exchange_sub)
    ImageView ivSub;
    @BindView(R.id.tv_gift_exchange_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.iv_gift_exchange_add)
    ImageView ivAdd;
    @BindView(R.id.tv_diamond_num_pay)
    TextView tvDiamondNumPay;
    @BindView(R.id.btn_gift_exchange_exchange_now)
    TextView btnExchangeNow;
    @BindView(R.id.tv_gift_exchange_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_gift_exchange_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.rl_gift_exchange_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_gift_exchange_address)
    TextView tvAddress;
    @BindView(R.id.tv_gift_exchange_select_address)
    TextView tvSelectAddress;
    /**
     * Taken from the intent; when it is null the gift views stay empty, yet the plus button and
     * the confirm dialog both read it.
     */
    private GiftDetailsBean giftDetails;
    /**
     * Null until an address is shown; the exchange button refuses to proceed without one.
     */
    private AddressBean address;
    private String goodsId;
    /**
     * Diamond balance from the intent, lowered locally after a successful exchange.
     */
    private int myDiamonds;

    @Override
    protected void initView() {
        myDiamonds = getIntent().getIntExtra("my_diamonds", 0);
        presenter.loadAddress();
        loadGiftData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_exchange;
    }


    @OnClick({R.id.ll_gift_exchange_select_address, R.id.iv_gift_exchange_sub, R.id.iv_gift_exchange_add, R.id.btn_gift_exchange_exchange_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_gift_exchange_select_address:
                Intent intent = new Intent(this, MyAddressActivity.class);
                // The current address, which may be null, is handed to the address list; its
                // answer arrives in handleActivityResult.
                intent.putExtra("addressBean", address);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.iv_gift_exchange_sub:
                // The presenter rewrites count and total first, and the button state is then
                // worked out by parsing the new total, so that text must stay an integer.
                presenter.decreaseCount(tvGiftNum, tvDiamondNumPay, tvPrice.getText().toString());
                presenter.updateButtonState(myDiamonds, Integer.parseInt(tvDiamondNumPay.getText().toString()), btnExchangeNow);
                break;
            case R.id.iv_gift_exchange_add:
                // The stock string is parsed as the upper limit for the count.
                presenter.increaseIfBelowMax(tvGiftNum, tvDiamondNumPay, tvPrice.getText().toString(), Integer.parseInt(giftDetails.getStock()));
                presenter.updateButtonState(myDiamonds, Integer.parseInt(tvDiamondNumPay.getText().toString()), btnExchangeNow);
                break;
            case R.id.btn_gift_exchange_exchange_now:
                if (address != null) {
                    showConfirmDialog();
                } else {
                    Toast.makeText(GiftExchangeActivity.this, getString(R.string.toast_exchange_address_err), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void handleActivityResult(int resultCode, Intent data) {
        // 10007 marks a chosen address, sent back under "addressBean"; data must be present for
        // this cast.
        if (resultCode == 10007) {
            showAddress((AddressBean) data.getSerializableExtra("addressBean"));
        }
    }

    private void loadGiftData() {
        // Read as a string because GiftDetailsActivity puts the id as a String extra.
        goodsId = getIntent().getStringExtra("goodsId");
        giftDetails = (GiftDetailsBean) getIntent().getSerializableExtra(GiftDetailsActivity.KEY_GIFT_DETAILS_BEAN);

        if (giftDetails != null) {
            // 设置图片
            Glide.with(this).load(giftDetails.getImage()).into(ivGiftImage);
            tvGiftName.setText(giftDetails.getName());
            tvPrice.setText(giftDetails.getPrice());
            tvStock.setText(String.format(getString(R.string.gift_details_diamond_inventory), giftDetails.getStock()));
            // 设置第一次加载数据
            presenter.updateCount(tvGiftNum, tvDiamondNumPay, tvPrice.getText().toString(), ExchangeCountPresenter.ACTION_RESET);

            // 初始化按钮可点击状态
            presenter.updateButtonState(myDiamonds, Integer.parseInt(tvDiamondNumPay.getText().toString()), btnExchangeNow);
        }
    }


    @Override
    public void onAddressSelected(AddressBean bean) {
        showAddress(bean);
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * 展示地址信息
     *
     * @param addressBean 地址信息
     */
    private void showAddress(AddressBean addressBean) {
        // A null bean hides the receiver views, shows the select prompt and clears address, which
        // blocks exchanging.
        if (addressBean != null) {
            address = addressBean;
            tvSelectAddress.setVisibility(View.GONE);
            tvUserName.setVisibility(View.VISIBLE);
            tvUserPhone.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.VISIBLE);
            tvUserName.setText(address.getUserName());
            tvUserPhone.setText(address.getPhone());
            tvAddress.setText(address.getAddress());
        } else {
            tvSelectAddress.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.GONE);
            tvUserPhone.setVisibility(View.GONE);
            rlAddress.setVisibility(View.GONE);
            address = null;
        }
    }


    @Override
    public void onExchangeSuccess() {
        hideLoading();
        // Subtracts the paid total, e.g. a balance of 1000 and a total of 300 leaves 700, which is
        // broadcast as text under "action_my_diamonds".
        myDiamonds -= Integer.parseInt(tvDiamondNumPay.getText().toString());
        UpdateReceiver.sendUpdate("action_my_diamonds", String.valueOf(myDiamonds));
        ExchangeToast.show();
        // GiftDetailsActivity finishes when it receives 10017, so both screens close.
        setResult(10017);
        finish();
    }

    @Override
    public void showError(String error) {
        hideLoading();
        ToastUtil.showMessage(error);
    }


    @Override
    public void showConfirmDialog() {
        // The dialog receives name, count, balance and total, all as strings.
        final ExchangeDialog dialog = new ExchangeDialog(GiftExchangeActivity.this, giftDetails.getName(), tvGiftNum.getText().toString(), String.valueOf(myDiamonds), tvDiamondNumPay.getText().toString());
        dialog.setCallback(new ExchangeDialog.ExchangeListener() {
            @Override
            public void onConfirm() {
                // Loading stays until onExchangeSuccess or showError ends it.
                showLoading();
                presenter.submitExchange(address, goodsId, tvGiftNum.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
