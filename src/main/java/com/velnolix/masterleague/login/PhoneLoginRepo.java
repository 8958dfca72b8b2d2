/*
 * Drives phone registration in two steps. First, sendRegisterCode asks SmsSender for a
 * register-type code. Then register posts the phone, the received captcha and a digest of the
 * password. The register result comes back as a LoginBean through a PhoneLoginCallback.
 */
package com.velnolix.masterleague.login;

import com.velnolix.masterleague.bean.LoginBean;
import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.device.SmsSender;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;
import com.velnolix.masterleague.util.Md5Utils;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginRepo implements BaseModel {

    public void sendRegisterCode(String phone, SmsSender.SmsSendListener callback) {
        // Delegates entirely to SmsSender with TYPE_REGISTER. SmsCodeRepo uses the same sender
        // with TYPE_VERIFY.
        SmsSender.sendCode(phone, SmsSender.TYPE_REGISTER, callback);
    }

    public void register(String phone, String captcha, String pwd, final PhoneLoginCallback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        // The password is hashed before it enters the map, while phone and captcha are sent as
        // typed.
        params.put("password", Md5Utils.md5(pwd));
        ApiRequest.post(ApiUrls.REGISTER_URL, params, new JsonCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                callback.onSuccess(loginBean);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });
    }

    public interface PhoneLoginCallback {
        void onSuccess(LoginBean loginBean);

        void onError(String message);
    }

}
