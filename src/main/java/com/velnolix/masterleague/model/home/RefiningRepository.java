/*
 * Requests one page of the refining list, sending the page number and page size as strings. It
 * passes the parsed list of RefiningBean or the failure message back through RefiningCallback.
 */
package com.velnolix.masterleague.model.home;

import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.bean.RefiningBean;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefiningRepository implements BaseModel {

    /**
     * 获取炼制列表
     * @param pageNo 页号
     * @param pageSize 页大小
     */
    public void getRefiningList(String pageNo, String pageSize, RefiningCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // The reply is parsed as a List of RefiningBean rather than one wrapper bean, unlike the
        // ranking and gift page calls.
        ApiRequest.post(ApiUrls.SUBJECT_LIST_URL, null, map, new JsonCallback<List<RefiningBean>>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(List<RefiningBean> list) {
                callback.onSuccess(list);
            }
        });
    }

    public interface RefiningCallback {
        void onSuccess(List<RefiningBean> refiningBeans);
        void onFailure(String message);
    }

}
