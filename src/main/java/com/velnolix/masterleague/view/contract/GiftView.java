package com.velnolix.masterleague.view.contract;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.GiftPageBean;

/**
 * Gift page callbacks: a loaded, replacing or appended page, the end of the list, the diamond
 * balance, opening pages, and errors.
 */
public interface GiftView extends BaseView {
    void showGiftPage(GiftPageBean giftPage);

    void showListEnd();

    void openPage(Class<?> cls);

    void replaceGifts(GiftPageBean giftPage);

    void addGifts(GiftPageBean giftPage);

    void showGiftError(String msg);

    void showDiamonds(String diamonds);

    void openWebPage(String url);

    void registerDiamondReceiver();
}
