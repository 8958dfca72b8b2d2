package com.velnolix.masterleague.view.activity.login;

import com.velnolix.masterleague.base.BaseView;

/**
 * Outcomes of the SMS code request and of the code's verification.
 */
public interface PasswordView extends BaseView {
    void onCodeSendFailed(String msg);

    void onCodeSent(String msg);

    void onVerifyFailed(String msg);

    void onCodeVerified();
}
