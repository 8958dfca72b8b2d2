package com.velnolix.masterleague.view.activity.login;

import com.velnolix.masterleague.base.BaseView;

/**
 * Per-field error callbacks for phone, code and password, plus a field reset.
 */
public interface PasswordView extends BaseView {
    void showPhoneError(String msg);

    void showCodeError(String msg);

    void showPasswordError(String msg);

    void resetFields();
}
