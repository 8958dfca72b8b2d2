/*
 * Receives the login result: a LoginBean on success, or a failure message.
 */
package com.velnolix.masterleague.view.activity.login;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.LoginBean;

public interface LoginView extends BaseView {
    void onLoginSuccess(LoginBean loginBean);

    void onLoginFailed(String msg);
}
