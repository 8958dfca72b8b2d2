/*
 * Asks the server to send a verification code by SMS: posts the phone number and the numeric type
 * to the captcha endpoint and passes the outcome to the listener. On success the Integer in the
 * response is turned into a string before it reaches onSuccess.
 */
package com.velnolix.masterleague.device;

import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.JsonCallback;
import com.velnolix.masterleague.net.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class SmsSender {

    /**
     * Values sent as the type parameter: 1 = register, 2 = reset password.
     */
    public static int TYPE_REGISTER = 1;
    public static int TYPE_VERIFY = 2;

    public static void sendCode(String phoneNumber, int type, final SmsSendListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("type", String.valueOf(type));
        ApiRequest.post(ApiUrls.SEND_SMS_CAPTCHA_URL, params, new JsonCallback<Integer>() {
            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onSuccess(Integer data) {
                // A null data value becomes the text "null", because String.valueOf receives an
                // Object here.
                listener.onSuccess(String.valueOf(data));
            }
        });
    }

    public interface SmsSendListener {
        void onSuccess(String captchaCode);

        void onFailure(String msg);
    }
}
