/*
 * Fetches level info as a LevelInfoBean with one POST that carries no parameters. The bean or the
 * failure message goes to a LevelInfoCallback, and nothing is stored between calls.
 */
package com.velnolix.masterleague.profile;

import com.velnolix.masterleague.bean.LevelInfoBean;
import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

public class LevelInfoRepo implements BaseModel {

    public void loadLevelInfo(final LevelInfoCallback callback) {
        // The map is null, as in DiamondInfoRepo, so the request takes no input from the caller.
        ApiRequest.postWithCliId(ApiUrls.LEVEL_INFO_URL, null, null, new JsonCallback<LevelInfoBean>() {
            @Override
            public void onSuccess(LevelInfoBean levelInfoBean) {
                callback.onSuccess(levelInfoBean);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });
    }

    public interface LevelInfoCallback {
        void onSuccess(LevelInfoBean info);

        void onError(String message);
    }

}
