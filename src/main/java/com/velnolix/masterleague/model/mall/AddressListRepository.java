/*
 * Manages the saved address list: loading it, deleting one entry by id and changing an entry's
 * status. Loading forwards the parsed list or the failure message. Delete and status update drop
 * both the reply string and the failure message, so their callbacks only learn whether the call
 * succeeded. The class keeps no copy of the list, so after a delete or status change the caller
 * must load it again to see the new state.
 */
package com.velnolix.masterleague.model.mall;

import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.bean.AddressBean;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListRepository implements BaseModel {

    public void getAddressList(AddressListCallback callback) {
        ApiRequest.post(ApiUrls.ADDRESS_ARRAY_URL, null, null, new JsonCallback<List<AddressBean>>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(List<AddressBean> bean) {
                callback.onSuccess(bean);
            }
        });
    }

    public void deleteAddress(String id, DeleteAddressCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The reply is read as a String and not passed on.
        ApiRequest.post(ApiUrls.DELETE_ADDRESS_URL, null, map, new JsonCallback<String>() {
            @Override
            public void onFailure(String message) {
                // The message is dropped because DeleteAddressCallback.onFailure takes no
                // arguments.
                callback.onFailure();
            }

            @Override
            public void onSuccess(String bean) {
                callback.onSuccess();
            }
        });
    }

    public void updateAddressStatus(String id, String status, AddressStatusCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("status", status);
        // Sends the id and the status exactly as given, with no check on the status value here.
        ApiRequest.post(ApiUrls.SET_DEFAULT_ADDRESS_URL, null, map, new JsonCallback<String>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure();
            }

            @Override
            public void onSuccess(String bean) {
                callback.onSuccess();
            }
        });

    }

    /**
     * Both methods take no arguments, so callers cannot tell why a status change failed.
     */
    public interface AddressStatusCallback {
        void onSuccess();
        void onFailure();
    }

    public interface DeleteAddressCallback {
        void onSuccess();
        void onFailure();
    }

    public interface AddressListCallback {
        void onSuccess(List<AddressBean> addressList);

        void onFailure(String message);
    }
}
