package com.velnolix.masterleague.view.activity.login;

import com.velnolix.masterleague.base.BaseView;

/**
 * Outcomes of binding a CRM account: bound during registration, bound anew for a signed-in user, or
 * a message.
 */
public interface AccountView extends BaseView {
    void showMessage(String msg);

    void onCrmBound();

    void onCrmRebound();
}
