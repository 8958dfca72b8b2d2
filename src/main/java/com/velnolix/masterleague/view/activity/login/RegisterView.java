package com.velnolix.masterleague.view.activity.login;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.LoginBean;

/**
 * Registration results, plus per-field errors for name and email input.
 */
public interface RegisterView extends BaseView {
    void onRegisterSuccess(LoginBean loginBean);

    void onRegisterFailed(String msg);

    void showNameError(String msg);

    void showEmailError(String msg);

    void clearInput();
}
