package com.velnolix.masterleague.account;

import android.text.TextUtils;

import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.LoginBean;
import com.velnolix.masterleague.login.CrmLoginRepo;
import com.velnolix.masterleague.view.activity.login.AccountView;

public class LoginPresenter extends BasePresenter<AccountView, CrmLoginRepo> {

    public void loginOrBind(String crmToken, String userName, String password) {
        if (TextUtils.isEmpty(crmToken)) {
            bindAccount(userName, password);
        } else {
            model.loginWithCrm(crmToken, userName, password, new CrmLoginRepo.CrmLoginCallback() {
                @Override
                public void onSuccess(LoginBean loginBean) {
                    PasswordLoginPresenter.saveLoginInfo(loginBean);
                    getView().showCountdown();
                }

                @Override
                public void onError(String error) {
                    getView().showMessage(error);
                }
            });
        }
    }

    public void bindAccount(String userName, String password) {
        model.checkCrmAccount(userName, password, new CrmLoginRepo.CrmCheckCallback() {
            @Override
            public void onSuccess(int status) {
                if (status == 1) {
                    getView().resetForm();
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
