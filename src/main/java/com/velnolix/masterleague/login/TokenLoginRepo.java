/*
 * Logs in with a parameter map built by the caller, using one POST. The LoginBean or the failure
 * message goes to a TokenLoginCallback.
 */
package com.velnolix.masterleague.login;

import com.velnolix.masterleague.bean.LoginBean;
import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.Map;

public class TokenLoginRepo implements BaseModel {

    public void loginWithParams(Map<String, String> params, final TokenLoginCallback callback) {
        // The caller's map is passed on exactly as received. This method adds no fields of its
        // own, so the caller decides every parameter of the login.
        ApiRequest.post(ApiUrls.LOGIN_URL, params, new JsonCallback<LoginBean>() {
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

    public interface TokenLoginCallback {
        void onSuccess(LoginBean loginBean);

        void onError(String message);
    }

}
