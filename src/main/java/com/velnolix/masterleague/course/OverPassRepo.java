/*
 * Fetches the examination index as an OverPassBean with a single POST that takes no input, and
 * forwards success or failure to an OverPassCallback. Nothing is stored between calls.
 */
package com.velnolix.masterleague.course;

import com.velnolix.masterleague.bean.OverPassBean;
import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

public class OverPassRepo implements BaseModel {

    public void loadOverPass(final OverPassCallback callback) {

        // Both the second argument and the parameter map are null, so this request carries nothing
        // supplied by the caller.
        ApiRequest.postWithCliId(ApiUrls.EXAMINATION_INDEX_URL, null, null, new JsonCallback<OverPassBean>() {
            @Override
            public void onSuccess(OverPassBean overPassBean) {
                callback.onSuccess(overPassBean);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });

    }

    public interface OverPassCallback {
        void onSuccess(OverPassBean bean);

        void onError(String message);
    }

}
