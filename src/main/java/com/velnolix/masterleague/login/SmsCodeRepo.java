/*
 * Sends a verification SMS code and checks a phone and captcha pair with the server. Sending goes
 * straight to SmsSender. Checking posts the pair and reports only whether it succeeded, since
 * CaptchaCallback.onSuccess carries no data.
 */
package com.velnolix.masterleague.login;

import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.device.SmsSender;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.HashMap;
import java.util.Map;

public class SmsCodeRepo implements BaseModel {

    public void sendSmsCode(String phone, SmsSender.SmsSendListener callback) {
        SmsSender.sendCode(phone, SmsSender.TYPE_VERIFY, callback);
    }

    public void verifyCaptcha(String phone, String captcha, final CaptchaCallback callback) {
        final Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("captcha", captcha);
        // This is a raw JsonCallback, so onSuccess receives an Object that is then cast to String.
        // A non-string result throws ClassCastException before CaptchaCallback.onSuccess is
        // reached, and the returned string itself is dropped.
        ApiRequest.post(ApiUrls.CHECK_SMS_URL, map,  new JsonCallback() {

            @Override
            public void onSuccess(Object o) {
                notifySuccess((String) o);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }

            private void notifySuccess(String result) {
                callback.onSuccess();
            }

        });
    }

    public interface CaptchaCallback {
        void onSuccess();

        void onError(String message);
    }
}
