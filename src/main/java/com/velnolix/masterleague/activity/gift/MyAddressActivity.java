/*
 * Shows the user's address list, loaded through the presenter, and lets the user open a screen to
 * add an address. On leaving, it reports back to its caller whether the address it was started
 * with still exists. A new address returned with result code 10018 is appended to the shared list;
 * then either the list is built for the first time or the existing adapter is told to refresh.
 * addressList is the list object last given to the presenter, so later additions change what the
 * adapter shows.
 */
package com.velnolix.masterleague.activity.gift;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.AddressBean;
import com.velnolix.masterleague.customView.MyRecyclerView;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.presenter.address.MyAddressPresenter;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.view.activity.mall.AddressView;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity<MyAddressPresenter, AddressView> implements AddressView {

    @BindView(R.id.rv_my_address) MyRecyclerView rvMyAddress;
    @BindView(R.id.btn_my_address_add_new_address) TextView btnAddNewAddress;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.dv_title) View dv;

    private List<AddressBean> addressList = new ArrayList<>();
    /**
     * Address the caller passed in under the extra "addressBean"; it may be null, and
     * onBackPressed compares ids against it.
     */
    private AddressBean addressBean;

    @Override
    protected void initView() {
        rvMyAddress.bindScrollFade(null, DensityUtils.dpToPx(48.0F), R.color.color_while, tvTitle, dv);
        addressBean = (AddressBean) getIntent().getSerializableExtra("addressBean");
        rvMyAddress.setLayoutManager(new LinearLayoutManager(this));
        rvMyAddress.setNestedScrollingEnabled(false);
        // The request starts before the loading view is shown; showAddressList and showError both
        // hide it again.
        presenter.loadAddressList();
        showLoading();
    }

    @OnClick({R.id.btn_my_address_add_new_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_my_address_add_new_address:
                openActivityForResult(AddNewAddressActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    public void showAddressList(List<AddressBean> beanList) {
        hideLoading();
        // An empty result leaves addressList unchanged and only shows the no-address placeholder.
        if (beanList.size() > 0) {
            addressList = beanList;
            presenter.showAddressList(this, rvMyAddress, beanList);
        } else {
            findViewById(R.id.ll_no_address).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        showLoadFailed();
        ToastUtil.showMessage(msg);
    }

    @Override
    public void addAddress(AddressBean bean) {
        findViewById(R.id.ll_no_address).setVisibility(View.GONE);
        addressList.add(bean);
        // A new address with status "1" has its status reset to "0" first, and its index, the last
        // position, is then handed to presenter.setDefaultAddress together with the whole list.
        if (bean.getStatus().equals("1")) {
            bean.setStatus("0");
            presenter.setDefaultAddress(addressList.size() - 1, addressList);
        }
        // Before any non-empty load there is no adapter, so the now non-empty list goes through
        // showAddressList to build one.
        if (rvMyAddress.getAdapter() == null) {
            showAddressList(addressList);
        } else {
            rvMyAddress.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with no result only when the starting address's id is still in the list.
        // Otherwise, including when no address was passed or the list is empty, result 10007 is
        // set first. For example, if the screen was started with id 5 and id 5 is still listed, it
        // simply closes.
        if (addressBean != null && addressList.size() > 0) {
            for (AddressBean address : addressList) {
                if (address.getId().equals(addressBean.getId())) {
                    super.onBackPressed();
                    return;
                }
            }
        }
        setResult(10007, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void handleActivityResult(int resultCode, Intent data) {
        switch (resultCode) {
            // Only result code 10018 is handled, and a missing "addressBean" extra is ignored.
            case 10018:
                AddressBean bean = (AddressBean) data.getSerializableExtra("addressBean");
                if (bean != null) {
                    addAddress(bean);
                }
                break;
            default:
                break;
        }
    }
}
