/*
 * Handles two server calls for master works: fetching a filtered, paged list of works and sending
 * a like or collect action on one work. Both build a string map of parameters, post it to their
 * own URL and forward the parsed bean or the failure message to a dedicated callback. The methods
 * share no state, so each call stands alone.
 */
package com.velnolix.masterleague.model.home.collection;

import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.bean.MasterCollectionBean;
import com.velnolix.masterleague.bean.ZanOrCollectionBean;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.HashMap;
import java.util.Map;

public class MasterCollectionRepository implements BaseModel {

    /**
     * 获取大师作品
     * @param pageNo 页号
     * @param pageSize 页大小
     * @param roomId 空间id
     * @param sortId 排序id
     * @param styleId 风格id
     * @param type 类型
     * @param callback 回调
     */
    public void getMasterCollection(String pageNo, String pageSize, String roomId, String sortId,
                              String styleId, String type, MasterCollectionCallback callback) {
        // The six filters go in under fixed keys exactly as given. A null filter is still put in,
        // since HashMap accepts null values.
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("roomId", roomId);
        map.put("sortId", sortId);
        map.put("styleId", styleId);
        map.put("type", type);
        // The whole page arrives as one MasterCollectionBean, not as a bare list.
        ApiRequest.post(ApiUrls.PRODUCTION_LIST_URL, null, map, new JsonCallback<MasterCollectionBean>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(MasterCollectionBean bean) {
                callback.onSuccess(bean);
            }
        });
    }

    /**
     * 点赞、收藏
     * @param id id
     * @param type 类型
     * @param callback 回调
     */
    public void zanOrCollect(String id, String type, ZanCallback callback) {
        // The id and type strings are passed through with no check here, so the caller must supply
        // values the server accepts.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        ApiRequest.post(ApiUrls.CHANGE_PRODUCTION_URL, null, map, new JsonCallback<ZanOrCollectionBean>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(ZanOrCollectionBean bean) {
                // The ZanOrCollectionBean from the reply is handed on unchanged to ZanCallback.
                callback.onSuccess(bean);
            }
        });
    }

    public interface MasterCollectionCallback {
        void onSuccess(MasterCollectionBean masterCollectionBean);
        void onFailure(String message);
    }

    public interface ZanCallback {
        void onSuccess(ZanOrCollectionBean bean);
        void onFailure(String message);
    }
}
