/*
 * Fetches one page of a ranking list by posting month, page, size and type as form values. It
 * forwards the parsed RankingBean or the failure message to the caller's RankingCallback.
 */
package com.velnolix.masterleague.model;

import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.bean.RankingBean;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.HashMap;
import java.util.Map;

public class RankingRepository implements BaseModel{
    public void getRanking(String month, String pageNo, String pageSize, String type, RankingCallback callback) {
        // Each argument goes in under a fixed key exactly as given. HashMap keeps null values, so
        // a null month is still put into the map and not skipped.
        Map<String, String> map = new HashMap<>();
        map.put("month", month);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("type", type);
        ApiRequest.post(ApiUrls.POWER_LIST_URL, null, map, new JsonCallback<RankingBean>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(RankingBean bean) {
                callback.onSuccess(bean);
            }
        });
    }

    public interface RankingCallback {
        void onSuccess(RankingBean rankingBean);
        void onFailure(String message);
    }
}
