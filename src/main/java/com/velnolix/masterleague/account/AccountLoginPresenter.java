/*
 * Sets a new password for a phone number through the repository and, on success, records the
 * returned login identity before telling the view. Failures pass the error text straight to the
 * view.
 */
package com.velnolix.masterleague.account;

import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.LoginBean;
import com.velnolix.masterleague.login.PasswordLoginRepo;
import com.velnolix.masterleague.view.activity.login.AutoLoginView;

public class AccountLoginPresenter extends BasePresenter<AutoLoginView, PasswordLoginRepo> {
    public void setNewPassword(String phone, String password) {
        model.modifyPassword(phone, password, new PasswordLoginRepo.PasswordLoginCallback() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // The identity is saved before the view is notified, so the push alias and stored
                // ids are already written when the view reacts.
                PasswordLoginPresenter.saveLoginInfo(loginBean);
                getView().onPasswordSet(loginBean);
            }

            @Override
            public void onError(String error) {
                getView().onPasswordSetFailed(error);
            }
        });
    }
}
