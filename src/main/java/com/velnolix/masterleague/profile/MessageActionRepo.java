/*
 * Submits advice that the caller has built as a string map. The server's string result or the
 * failure message comes back through a MessageActionCallback.
 */
package com.velnolix.masterleague.profile;

import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.Map;

public class MessageActionRepo implements BaseModel {

    public void submitAdvice(Map<String, String> params, final MessageActionCallback callback) {
        ApiRequest.postWithCliId(ApiUrls.SUBMIT_ADVICE_URL, null, params, new JsonCallback() {
            @Override
            public void onSuccess(Object object) {
                // The raw JsonCallback yields an Object, which is cast to String before it reaches
                // the callback. Any other result type throws ClassCastException instead of calling
                // onSuccess.
                notifySuccess((String) object);
            }

            @Override
            public void onFailure(String e) {
                callback.onError(e);
            }

            private void notifySuccess(String e) {
                callback.onSuccess(e);
            }
        });
    }

    public interface MessageActionCallback {
        void onError(String message);

        void onSuccess(String result);
    }

}
