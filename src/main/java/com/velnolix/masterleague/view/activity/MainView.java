/*
 * Every method returns void, so the presenter only reports outcomes and the screen decides how to
 * show them.
 */
package com.velnolix.masterleague.view.activity;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.UpdateBean;

/**
 * The main screen as MainPresenter sees it: start routing, the login check and the update check.
 */
public interface MainView extends BaseView {
    void onUpdateInfo(UpdateBean bean);

    void onLoginChecked();

    void navigateToLogin();

    void navigateToBindCrm();
}
