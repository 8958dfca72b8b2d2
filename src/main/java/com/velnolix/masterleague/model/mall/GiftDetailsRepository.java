/*
 * Fetches the details of one gift by its goods id. It hands the parsed GiftDetailsBean or the
 * failure message to GiftDetailsCallback.
 */
package com.velnolix.masterleague.model.mall;

import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.bean.GiftDetailsBean;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.HashMap;
import java.util.Map;

public class GiftDetailsRepository implements BaseModel {

    /**
     * 获取礼品详情
     * @param goodsId 礼品id
     * @param callback 回调
     */
    public void getGiftDetails(String goodsId, GiftDetailsCallback callback) {
        Map<String, String> map = new HashMap<>();
        // The goods id is the only parameter. A null id is still put into the map, as HashMap
        // accepts null values.
        map.put("goodsId", goodsId);
        ApiRequest.post(ApiUrls.GOODS_INFO_URL, null, map, new JsonCallback<GiftDetailsBean>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(GiftDetailsBean bean) {
                callback.onSuccess(bean);
            }
        });
    }

    public interface GiftDetailsCallback {
        void onSuccess(GiftDetailsBean giftDetailsBean);

        void onFailure(String message);
    }
}
