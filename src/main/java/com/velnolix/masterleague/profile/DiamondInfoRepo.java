/*
 * Fetches diamond info as a DiamondInfoBean with one POST that takes no input. The bean or the
 * failure message goes to a DiamondInfoCallback.
 */
package com.velnolix.masterleague.profile;

import com.velnolix.masterleague.bean.DiamondInfoBean;
import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

public class DiamondInfoRepo implements BaseModel {

    public void loadDiamondInfo(final DiamondInfoCallback callback) {
        // No parameter map is passed, so the result depends on nothing this method receives.
        ApiRequest.postWithCliId(ApiUrls.DIAMOND_INFO_URL, null, null, new JsonCallback<DiamondInfoBean>() {
            @Override
            public void onSuccess(DiamondInfoBean diamondInfoBean) {
                callback.onSuccess(diamondInfoBean);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });

    }

    public interface DiamondInfoCallback {
        void onSuccess(DiamondInfoBean info);

        void onError(String message);
    }

}
