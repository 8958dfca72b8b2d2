/*
 * Page data and draw results arrive as beans, while failures and the diamond count arrive as
 * strings; showWinning takes two number strings and a resource id, and initReceiver asks the
 * screen to set up its own receiver.
 */
package com.velnolix.masterleague.view.activity.homepage.overpass;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.RaffleBean;
import com.velnolix.masterleague.bean.RaffleResultBean;

/**
 * The prize draw screen: the page data, a draw's result and the diamond count.
 */
public interface RaffleView extends BaseView {
    void onRaffleLoaded(RaffleBean bean);

    void onError(String errMsg);

    void onResultReceived(RaffleResultBean bean);

    void onDrawFailed(String tip);

    void initReceiver();

    void onDiamondsUpdated(String diamonds);

    void showWinning(String num1, String num2, int resId);
}
