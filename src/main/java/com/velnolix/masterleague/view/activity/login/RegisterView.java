package com.velnolix.masterleague.view.activity.login;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.LoginBean;

/**
 * Registration results, the outcome of the SMS code request, and the hand-off to CRM binding.
 */
public interface RegisterView extends BaseView {
    void onRegisterSuccess(LoginBean loginBean);

    void onCodeSendFailed(String msg);

    void onCodeSent(String msg);

    void onRegisterFailed(String msg);

    void openCrmBinding();
}
