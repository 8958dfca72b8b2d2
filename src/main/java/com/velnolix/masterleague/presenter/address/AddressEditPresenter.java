/*
 * Connects the add/edit-address screen to its data: it loads the area list for the picker, saves
 * an address through the repository, and fetches one address by id through the network helper.
 * Each method starts an asynchronous request and hands either the result or the error string to
 * the view inside the callback, so each call returns before any view update happens.
 */
package com.velnolix.masterleague.presenter.address;

import android.content.Context;

import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.AddressBean;
import com.velnolix.masterleague.bean.AreaBean;
import com.velnolix.masterleague.device.AreaPicker;
import com.velnolix.masterleague.model.mall.AddressRepository;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;
import com.velnolix.masterleague.view.activity.mall.AddNewAddressView;

import java.util.HashMap;
import java.util.Map;

public class AddressEditPresenter extends BasePresenter<AddNewAddressView, AddressRepository> {

    /**
     * Passes the loaded root area object to the view's picker. This listener has no failure
     * branch, so the view is updated only when loading succeeds.
     */
    public void loadAreas(Context context) {
        model.loadAreas(context, new AreaPicker.OnAreaLoadedListener() {
            @Override
            public void onLoaded(AreaBean provinces) {
                getView().showAreaPicker(provinces);
            }
        });
    }

    public void saveAddress(String street, String city, String districtId, String id, String phone, String status, String userName) {
        // All seven values are strings passed on positionally, so swapping two arguments at a call
        // site still compiles but stores the wrong fields.
        AddressBean address = new AddressBean(street, city, districtId, id, phone, status, userName);

        model.saveAddress(address, new AddressRepository.SaveAddressCallback() {
            @Override
            public void onSuccess(final AddressBean data) {
                getView().onAddressSaved(data);
            }

            @Override
            public void onFailure(final String error) {
                getView().showError(error);
            }
        });
    }

    public void loadAddress(String id) {
        Map<String, String> params = new HashMap<>();
        // The request body carries only the address id, under the key "id".
        params.put("id", id);

        // Unlike the other two methods, this one skips the repository and posts to the
        // address-detail endpoint itself, handing the parsed bean to fillAddress.
        ApiRequest.postWithCliId(
                ApiUrls.ADDRESS_DETAIL_URL,
                null,
                params,
                new JsonCallback<AddressBean>() {
                    @Override
                    public void onSuccess(AddressBean data) {
                        getView().fillAddress(data);
                    }

                    @Override
                    public void onFailure(String error) {
                        getView().showError(error);
                    }
                });
    }
}
