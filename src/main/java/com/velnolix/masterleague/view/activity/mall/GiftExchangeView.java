/*
 * onAddressSelected may receive null, so implementations must handle the no-address case;
 * onExchangeSuccess takes no data.
 */
package com.velnolix.masterleague.view.activity.mall;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.AddressBean;

/**
 * Exchange screen callbacks: the default address (null when there is none), the order result,
 * the confirm dialog and messages.
 */
public interface GiftExchangeView extends BaseView {
    void onAddressSelected(AddressBean address);

    void showError(String msg);

    void onExchangeSuccess();

    void showConfirmDialog();

    void showMessage(String msg);
}
