/*
 * Covers two CRM account flows. One logs in by sending a phone together with CRM credentials; the
 * other binds a further CRM account. The first uses ApiRequest.post and returns a LoginBean, while
 * the second uses postWithCliId and returns an integer code. Both just pass the outcome to their
 * own callback interface.
 */
package com.velnolix.masterleague.login;

import com.velnolix.masterleague.bean.LoginBean;
import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.HashMap;
import java.util.Map;

public class CrmLoginRepo implements BaseModel {

    public void loginWithCrm(String phone, String crm, String pwd, final CrmLoginCallback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("crmAccount", crm);
        params.put("crmPassword", pwd);
        // Uses plain post rather than postWithCliId, like the other requests in this package that
        // return a LoginBean.
        ApiRequest.post(ApiUrls.BIND_SOFT_NUMBER_URL, params, new JsonCallback<LoginBean>() {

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

    public void bindNewCrm(String crm, String pwd, final CrmCheckCallback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("crmAccount", crm);
        params.put("crmPassword", pwd);
        ApiRequest.postWithCliId(ApiUrls.BIND_NEW_CRM_URL, null, params, new JsonCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // The Integer is auto-unboxed into the int parameter of
                // CrmCheckCallback.onSuccess. A null data value would throw NullPointerException
                // at this point, and the callback would never run.
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });
    }

    public interface CrmLoginCallback {
        void onSuccess(LoginBean loginBean);

        void onError(String message);
    }

    public interface CrmCheckCallback {
        void onSuccess(int result);

        void onError(String message);
    }

}
