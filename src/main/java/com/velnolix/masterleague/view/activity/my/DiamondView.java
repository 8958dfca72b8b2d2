/*
 * Receives the loaded diamond information as a DiamondInfoBean, or an error message when loading
 * fails.
 */
package com.velnolix.masterleague.view.activity.my;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.DiamondInfoBean;

public interface DiamondView extends BaseView {
    void showDiamondInfo(DiamondInfoBean diamondInfo);

    void showDiamondError(String msg);
}
