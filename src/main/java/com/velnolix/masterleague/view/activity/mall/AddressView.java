/*
 * showAddressList replaces the shown list, while addAddress passes a single AddressBean to add to
 * it.
 */
package com.velnolix.masterleague.view.activity.mall;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.AddressBean;

import java.util.List;

/**
 * Address list callbacks: the loaded list or an error, and a newly added address.
 */
public interface AddressView extends BaseView {
    void showAddressList(List<AddressBean> addressList);

    void showError(String msg);

    void addAddress(AddressBean address);
}
