/*
 * Lists the available draws and submits a single draw, each with one POST whose parsed bean goes
 * to its own callback. loadRaffle needs no input, while drawRaffle sends the caller's bet string
 * under the key cathectic. No state is kept between the two calls.
 */
package com.velnolix.masterleague.course;

import com.velnolix.masterleague.bean.RaffleBean;
import com.velnolix.masterleague.bean.RaffleResultBean;
import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.HashMap;
import java.util.Map;

public class RaffleRepo implements BaseModel {

    public void loadRaffle(final RaffleCallback callback) {
        // The parameter map is null, so the draw list request depends on nothing the caller
        // supplies.
        ApiRequest.postWithCliId(ApiUrls.DRAW_LIST_URL, null, null, new JsonCallback<RaffleBean>() {
            @Override
            public void onSuccess(RaffleBean raffleBean) {
                callback.onSuccess(raffleBean);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });

    }

    public void drawRaffle(String bet, final RaffleResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The bet goes in exactly as given, with no check or conversion. HashMap accepts a null
        // value, so this method passes a null or empty bet along unchanged.
        params.put("cathectic", bet);
        ApiRequest.postWithCliId(ApiUrls.DRAW_SUBMIT_URL, null, params, new JsonCallback<RaffleResultBean>() {
            @Override
            public void onSuccess(RaffleResultBean raffleResultBean) {
                callback.onSuccess(raffleResultBean);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });
    }

    public interface RaffleCallback {

        void onSuccess(RaffleBean bean);

        void onError(String message);
    }

    public interface RaffleResultCallback {

        void onSuccess(RaffleResultBean bean);

        void onError(String message);
    }

}
