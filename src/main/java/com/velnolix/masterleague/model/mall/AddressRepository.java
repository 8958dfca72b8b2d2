/*
 * Backs address editing. It loads the area list for picking a region, fetches one address by id
 * and saves an address. Area loading goes through AreaPicker rather than ApiRequest. The two
 * server calls post string maps and pass the parsed AddressBean or the failure message to their
 * callbacks.
 */
package com.velnolix.masterleague.model.mall;

import android.content.Context;

import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.bean.AddressBean;
import com.velnolix.masterleague.device.AreaPicker;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.HashMap;
import java.util.Map;

public class AddressRepository implements BaseModel {

    public void loadAreas(Context context, AreaPicker.OnAreaLoadedListener listener) {
        // A fresh AreaPicker is made on every call, so this class caches nothing between calls.
        new AreaPicker().loadAreas(context, listener);
    }

    public void getAddress(String id, AddressCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        ApiRequest.post(ApiUrls.ADDRESS_DETAIL_URL, null, map, new JsonCallback<AddressBean>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(AddressBean bean) {
                callback.onSuccess(bean);
            }
        });
    }

    public void saveAddress(AddressBean addressBean, SaveAddressCallback callback) {
        // Seven bean fields are copied into the form. addressBean must not be null, or the first
        // getter call throws NullPointerException.
        Map<String, String> map = new HashMap<>();
        map.put("address", addressBean.getAddress());
        map.put("city", addressBean.getCity());
        map.put("districtId", addressBean.getDistrictId());
        map.put("id", addressBean.getId());
        map.put("phone", addressBean.getPhone());
        map.put("status", addressBean.getStatus());
        map.put("userName", addressBean.getUserName());
        // The reply is parsed as an AddressBean and passed to SaveAddressCallback, so the caller
        // receives the bean from the response, not the one it sent.
        ApiRequest.post(ApiUrls.MODIFY_ADDRESS_URL, null, map, new JsonCallback<AddressBean>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(AddressBean bean) {
                callback.onSuccess(bean);
            }
        });
    }

    public interface AddressCallback {
        void onSuccess(AddressBean addressBean);
        void onFailure(String message);
    }

    public interface SaveAddressCallback {
        void onSuccess(AddressBean addressBean);
        void onFailure(String message);
    }
}
