/*
 * Lets the user create or edit a delivery address: receiver, phone, a district chosen from an area
 * picker, a detailed address and a default flag. When the intent carries an "id" extra, initView
 * asks the presenter to load that address, and fillAddress prefills the fields from a loaded bean.
 * Saving checks the phone length and hands every field, including the district code kept in
 * districtCode, to the presenter. onAddressSaved or showError ends the loading state, and a saved
 * bean goes back to the caller under result code 10018.
 */
package com.velnolix.masterleague.activity.gift;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.AddressBean;
import com.velnolix.masterleague.bean.AreaBean;
import com.velnolix.masterleague.customView.SwitchView;
import com.velnolix.masterleague.device.AreaPicker;
import com.velnolix.masterleague.device.ButtonStateHelper;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.presenter.address.AddressEditPresenter;
import com.velnolix.masterleague.view.activity.mall.AddNewAddressView;

public class AddNewAddressActivity extends BaseActivity<AddressEditPresenter, AddNewAddressView> implements AddNewAddressView {
    @BindView(R.id.et_add_new_address_receiver)
    EditText etReceiver;
    @BindView(R.id.et_add_new_address_phone)
    EditText etPhone;
    @BindView(R.id.tv_add_new_address_district)
    TextView tvDistrict;
    @BindView(R.id.sv_add_new_address_setdefault)
    SwitchView svSetdefault;
    @BindView(R.id.btn_add_new_address_save)
    TextView btnSave;
    @BindView(R.id.et_add_new_address_detailed_address)
    EditText etDetailedAddress;

    /**
     * Code of the chosen district, set by the picker callback or by fillAddress; it is sent on
     * save and used as the picker's starting selection.
     */
    private String districtCode;
    /**
     * Id from the "id" extra, or an empty string when the screen was opened without one.
     */
    private String addressId;
    private AreaBean selectedArea;

    @Override
    protected void initView() {
        // Ties the save button to a minimum length of 1 across the receiver, phone, district and
        // detailed address views.
        ButtonStateHelper.bindMinLength(btnSave, 1, etReceiver, etPhone, tvDistrict, etDetailedAddress);

        // A missing extra gives null, which is replaced by "" so saveAddress never passes a null
        // id.
        addressId = getIntent().getStringExtra("id");
        if (addressId != null) {
            presenter.loadAddress(addressId);
        } else {
            addressId = "";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_address;
    }

    /**
     * The receiver and phone rows only open the keyboard on their own field; the district row
     * opens the picker.
     */
    @OnClick({R.id.btn_add_new_address_save, R.id.rl_add_new_address_receiver, R.id.rl_add_new_address_phone, R.id.rl_add_new_address_district})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_new_address_save:
                saveAddress();
                break;
            case R.id.rl_add_new_address_district:
                chooseDistrict();
                break;
            case R.id.rl_add_new_address_receiver:
                showKeyboard(etReceiver);
                break;
            case R.id.rl_add_new_address_phone:
                showKeyboard(etPhone);
                break;
        }

    }

    private void saveAddress() {
        String receiver = etReceiver.getText().toString();
        String phone = etPhone.getText().toString();
        // The default flag is sent as "1" or "0", the same encoding fillAddress reads back from
        // getStatus.
        String isDefault = svSetdefault.isOpened() ? "1" : "0";
        String detailedAddress = etDetailedAddress.getText().toString();

        // Only the phone is checked here, and only by length: "1380013800" (10 characters) shows
        // the error toast and sends nothing, while 11 or more characters are accepted.
        if (phone.length() < 11) {
            Toast.makeText(AddNewAddressActivity.this, getString(R.string.toast_add_new_address_phone_err), Toast.LENGTH_SHORT).show();
        } else {
            // The loading state is ended by onAddressSaved or showError.
            showLoading();
            // districtCode is still null at this point if no district was ever picked in the area
            // picker and no address was loaded.
            presenter.saveAddress(detailedAddress, tvDistrict.getText().toString(), districtCode, addressId, phone, isDefault, receiver);
        }
    }

    protected void chooseDistrict() {
        // Hides the keyboard before the area data is requested; this view is passed so the result
        // can come back through showAreaPicker.
        hideKeyboard(etPhone);
        presenter.loadAreas(this);
    }

    @Override
    public void showAreaPicker(final AreaBean data) {
        // A null area tree shows no picker.
        if (data != null) {
            if (selectedArea == null) {
                selectedArea = data;
            }
            // The current districtCode is passed in as the starting selection. It is null before
            // the first pick, unless an address was loaded.
            AreaPicker.showPicker(this, data, districtCode, new AreaPicker.OnAreaSelectListener() {
                @Override
                public void onSelected(String code, String text) {
                    // The code is what saveAddress sends, and the text shown is sent as the
                    // district name.
                    districtCode = code;
                    tvDistrict.setText(text);
                }
            });
        }
    }

    @Override
    public void onAddressSaved(AddressBean bean) {
        hideLoading();
        Intent intent = new Intent();
        intent.putExtra("addressBean", bean);
        // The caller receives the saved bean under "addressBean" together with result code 10018.
        setResult(10018, intent);
        finish();
    }

    @Override
    public void showMessage(final String msg) {

    }

    @Override
    public void showError(String msg) {
        hideLoading();
        ToastUtil.showMessage(msg);
    }

    @Override
    public void fillAddress(AddressBean bean) {
        etReceiver.setText(bean.getUserName());
        etPhone.setText(bean.getPhone());
        // Keeping the loaded code means a save without re-picking keeps the old district, and the
        // picker opens on it.
        districtCode = bean.getDistrictId();
        etDetailedAddress.setText(bean.getAddress());
        // Status "1" turns the switch on; getStatus must not be null here.
        svSetdefault.setOpened(bean.getStatus().equals("1"));
        // The area tree is loaded only to turn the stored code into readable district text.
        new AreaPicker().loadAreas(this, new AreaPicker.OnAreaLoadedListener() {
            @Override
            public void onLoaded(AreaBean data) {
                tvDistrict.setText(AreaPicker.getAreaText(data, districtCode));
            }
        });
    }
}
