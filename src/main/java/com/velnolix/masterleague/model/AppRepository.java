/*
 * Wraps two server calls, the app version check and the bind-state query. Each posts through
 * ApiRequest and returns at once. The result arrives later through the caller's callback, as the
 * parsed bean or the failure message unchanged.
 */
package com.velnolix.masterleague.model;

import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.bean.UpdateBean;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

public class AppRepository implements BaseModel {

    public void checkUpdate(UpdateCallback callback) {
        // Uses the two-argument post overload, while getBindInfo passes null for the two middle
        // arguments.
        ApiRequest.post(ApiUrls.APP_VERSION_INFO_URL, new JsonCallback<UpdateBean>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(UpdateBean bean) {
                callback.onSuccess(bean);
            }
        });
    }

    public void getBindInfo(BindInfoCallback callback) {
        ApiRequest.post(ApiUrls.BIND_INFO_URL, null, null, new JsonCallback<Integer>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(Integer bean) {
                // The Integer is unboxed into the int parameter of BindInfoCallback.onSuccess, so
                // a null value would throw NullPointerException here.
                callback.onSuccess(bean);
            }
        });
    }

    public interface BindInfoCallback {
        void onSuccess(int bindState);
        void onFailure(String message);
    }

    public interface UpdateCallback {
        void onSuccess(UpdateBean updateBean);
        void onFailure(String message);
    }
}
