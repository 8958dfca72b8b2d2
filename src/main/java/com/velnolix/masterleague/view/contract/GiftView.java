package com.velnolix.masterleague.view.contract;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.GiftPageBean;

/**
 * Gift page callbacks: full page, appended or updated pages, exchange results and errors.
 */
public interface GiftView extends BaseView {
    void showGiftPage(GiftPageBean giftPage);

    void refreshGifts();

    void openPage(Class<?> cls);

    void appendGifts(GiftPageBean giftPage);

    void updateGifts(GiftPageBean giftPage);

    void showGiftError(String msg);

    void showExchangeError(String msg);

    void showExchangeSuccess(String msg);

    void hideGiftLoading();
}
