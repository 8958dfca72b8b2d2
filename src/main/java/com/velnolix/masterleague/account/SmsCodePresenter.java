/*
 * Sends an SMS code to a phone number and later checks the code the user entered. The two calls
 * are independent, so the view must call verifySmsCode with the same phone after a code was sent.
 * Each result goes straight to a matching view callback.
 */
package com.velnolix.masterleague.account;

import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.device.SmsSender;
import com.velnolix.masterleague.login.SmsCodeRepo;
import com.velnolix.masterleague.view.activity.login.PasswordView;

public class SmsCodePresenter extends BasePresenter<PasswordView, SmsCodeRepo> {

    public void sendSmsCode(String phoneNum) {
        model.sendSmsCode(phoneNum, new SmsSender.SmsSendListener() {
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

    public void verifySmsCode(String phoneNum, String smsCode) {
        // Verification returns no data; success alone lets the view move on.
        model.verifyCaptcha(phoneNum, smsCode, new SmsCodeRepo.CaptchaCallback() {
            @Override
            public void onSuccess() {
                getView().onCodeVerified();
            }

            @Override
            public void onError(String error) {
                getView().onVerifyFailed(error);
            }
        });
    }

}
