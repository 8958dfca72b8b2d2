/*
 * Drives phone registration in two steps: request a registration SMS code, then register with
 * phone, code and password. Success saves the login identity. One specific error code is sent to
 * CRM binding instead of being shown as a failure.
 */
package com.velnolix.masterleague.account;

import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.LoginBean;
import com.velnolix.masterleague.device.SmsSender;
import com.velnolix.masterleague.login.PhoneLoginRepo;
import com.velnolix.masterleague.view.activity.login.RegisterView;

public class RegisterPresenter extends BasePresenter<RegisterView, PhoneLoginRepo> {

    public void sendRegisterCode(String phoneNum) {
        model.sendRegisterCode(phoneNum, new SmsSender.SmsSendListener() {
            @Override
            public void onSuccess(String msg) {
                getView().onCodeSent(msg);
            }

            @Override
            public void onFailure(String errMsg) {
                getView().onCodeSendFailed(errMsg);
            }
        });
    }

    public void register(String phone, String code, String pwd) {
        model.register(phone, code, pwd, new PhoneLoginRepo.PhoneLoginCallback() {
            @Override
            public void onSuccess(LoginBean bean) {
                PasswordLoginPresenter.saveLoginInfo(bean);
                getView().onRegisterSuccess(bean);
            }

            @Override
            public void onError(String error) {
                //错误码 210692 单独处理
                if (error.equals("210692")) {
                    getView().openCrmBinding();
                } else {
                    getView().onRegisterFailed(error);
                }
            }
        });
    }

}
