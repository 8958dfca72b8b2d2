/*
 * Both callbacks return void: one passes the loaded PersonalInfoBean, the other a message string
 * for the failure.
 */
package com.velnolix.masterleague.view.activity;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.PersonalInfoBean;

/**
 * Another user's profile page: the loaded profile, or an error message.
 */
public interface PersonalInfoView extends BaseView {
    void showUserInfo(PersonalInfoBean infoBean);

    void showError(String msg);
}
