/*
 * Supports placing a gift order in two calls. One fetches the user's default address, and the
 * other submits an order with an address id, goods id and quantity. createOrder needs an address
 * id, which the caller can take from the AddressBean returned by getDefaultAddress.
 */
package com.velnolix.masterleague.model.mall;

import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.bean.AddressBean;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.HashMap;
import java.util.Map;

public class OrderRepository implements BaseModel {

    /**
     * 获取默认地址
     */
    public void getDefaultAddress(DefaultAddressCallback callback) {
        ApiRequest.post(ApiUrls.DEFAULT_ADDRESS_URL, null, null, new JsonCallback<AddressBean>() {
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

    /**
     * 创建订单
     */
    public void createOrder(String addressId, String goodsId, String goodsNumber, OrderCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("addressId", addressId);
        map.put("goodsId", goodsId);
        // The quantity travels as a string; for example, 3 items are sent as "3".
        map.put("goodsNumber", goodsNumber);
        ApiRequest.post(ApiUrls.SUBMIT_ORDER_URL, null, map, new JsonCallback<String>() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            // The reply string is not passed on, so OrderCallback.onSuccess only signals that the
            // request succeeded.
            @Override
            public void onSuccess(String bean) {
                callback.onSuccess();
            }
        });
    }

    public interface DefaultAddressCallback {
        void onSuccess(AddressBean address);

        void onFailure(String message);
    }

    public interface OrderCallback {
        void onSuccess();

        void onFailure(String message);
    }
}
