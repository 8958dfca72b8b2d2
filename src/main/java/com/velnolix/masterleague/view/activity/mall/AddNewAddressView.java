/*
 * showError and showMessage both take plain strings; fillAddress passes an AddressBean into the
 * form for editing, while onAddressSaved passes one back after saving.
 */
package com.velnolix.masterleague.view.activity.mall;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.AddressBean;
import com.velnolix.masterleague.bean.AreaBean;

/**
 * Address form callbacks: the district tree for the picker, the saved address, an address to
 * edit, errors and messages.
 */
public interface AddNewAddressView extends BaseView {
    void showAreaPicker(AreaBean areas);

    void onAddressSaved(AddressBean address);

    void showError(String msg);

    void showMessage(String msg);

    void fillAddress(AddressBean address);
}
