/*
 * Requests one page of the gift list, sending page number and page size. It forwards the parsed
 * GiftPageBean or the failure message to GiftPageCallback.
 */
package com.velnolix.masterleague.model.mall;

import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.bean.GiftPageBean;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.HashMap;
import java.util.Map;

public class GiftPageRepository implements BaseModel {

    /**
     * @param pageNo 页号
     * @param pageSize 一页的大小
     */
    public void getGiftPage(String pageNo, String pageSize, GiftPageCallback callback) {
        // Page number and size are strings, so the caller formats them. For example, page 2 with
        // 10 items per page is sent as pageNo "2" and pageSize "10".
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        ApiRequest.post(ApiUrls.SHOPPING_INFO_URL, null, map, new JsonCallback<GiftPageBean>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(GiftPageBean bean) {
                callback.onSuccess(bean);
            }
        });
    }

    public interface GiftPageCallback {
        void onSuccess(GiftPageBean giftPageBean);

        void onFailure(String message);
    }
}
