/*
 * Loads two pieces of home data, the activity list and the sign-in data, each with its own post to
 * its own URL. The class holds no state, so the two calls are independent and may be issued in any
 * order. Each reports through its own callback interface with the parsed bean or the failure
 * message.
 */
package com.velnolix.masterleague.model.home;

import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.bean.ActivityBean;
import com.velnolix.masterleague.bean.SignBean;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

public class ActivityRepository implements BaseModel {

    /**
     * 获取活动数据
     */
    public void getActivityList(ActivityCallback callback) {
        // Both middle arguments are null, so no extra values go with this request.
        ApiRequest.post(ApiUrls.ACTIVITY_URL, null, null, new JsonCallback<ActivityBean>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(ActivityBean bean) {
                callback.onSuccess(bean);
            }
        });
    }

    /**
     * 获取签到数据
     */
    public void getSign(SignCallback callback) {
        // Same pattern as getActivityList, differing only in the URL and in parsing the reply as a
        // SignBean.
        ApiRequest.post(ApiUrls.SIGN_DATA_URL, null, null, new JsonCallback<SignBean>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(SignBean bean) {
                callback.onSuccess(bean);
            }
        });
    }

    public interface ActivityCallback {
        void onSuccess(ActivityBean activityBean);

        void onFailure(String message);
    }

    public interface SignCallback {
        void onSuccess(SignBean signBean);

        void onFailure(String message);
    }

}
