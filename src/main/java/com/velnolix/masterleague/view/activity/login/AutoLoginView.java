package com.velnolix.masterleague.view.activity.login;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.LoginBean;

/**
 * Outcome of an automatic login: the bean, or a failure message.
 */
public interface AutoLoginView extends BaseView {
    void onAutoLogin(LoginBean loginBean);

    void onAutoLoginFailed(String msg);
}
