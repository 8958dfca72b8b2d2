/*
 * Either logs in with CRM credentials tied to a phone number or, when no phone is given, binds a
 * new CRM account. Both paths report to the view: a successful login saves the identity and
 * signals binding, while binding checks a numeric status.
 */
package com.velnolix.masterleague.account;

import android.text.TextUtils;

import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.LoginBean;
import com.velnolix.masterleague.login.CrmLoginRepo;
import com.velnolix.masterleague.view.activity.login.AccountView;

public class LoginPresenter extends BasePresenter<AccountView, CrmLoginRepo> {

    public void loginOrBind(String phone, String userName, String password) {
        // A null or empty phone means there is nothing to log in with, so the call falls through
        // to plain binding using only user name and password.
        if (TextUtils.isEmpty(phone)) {
            bindAccount(userName, password);
        } else {
            model.loginWithCrm(phone, userName, password, new CrmLoginRepo.CrmLoginCallback() {
                @Override
                public void onSuccess(LoginBean loginBean) {
                    PasswordLoginPresenter.saveLoginInfo(loginBean);
                    getView().onCrmBound();
                }

                @Override
                public void onError(String error) {
                    getView().showMessage(error);
                }
            });
        }
    }

    public void bindAccount(String userName, String password) {
        model.bindNewCrm(userName, password, new CrmLoginRepo.CrmCheckCallback() {
            @Override
            public void onSuccess(int status) {
                // Only status 1 counts as a successful rebind. Any other value, such as 0, shows
                // the generic binding-failed message.
                if (status == 1) {
                    getView().onCrmRebound();
                } else {
                    getView().showMessage("绑定失败");
                }
            }

            @Override
            public void onError(String error) {
                getView().showMessage(error);
            }
        });
    }
}
