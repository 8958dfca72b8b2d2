package com.velnolix.masterleague.view.activity.login;

import com.velnolix.masterleague.base.BaseView;

/**
 * Callbacks a presenter uses to show messages, start a countdown and reset the form.
 */
public interface AccountView extends BaseView {
    void showMessage(String msg);

    void showCountdown();

    void resetForm();
}
