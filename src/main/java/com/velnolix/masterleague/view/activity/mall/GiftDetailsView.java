/*
 * startExchange takes no data, so the screen must already hold what the loaded GiftDetailsBean
 * gave it.
 */
package com.velnolix.masterleague.view.activity.mall;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.GiftDetailsBean;

/**
 * Gift details callbacks: the loaded details or an error, and the start of an exchange.
 */
public interface GiftDetailsView extends BaseView {
    void showGiftDetails(GiftDetailsBean giftDetails);

    void showError(String msg);

    void startExchange();
}
