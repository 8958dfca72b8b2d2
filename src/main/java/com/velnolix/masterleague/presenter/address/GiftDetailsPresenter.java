/*
 * Fetches one gift's details by goods id and passes them to the view, and separately fills a
 * RecyclerView with the gift's key/value parameter rows. The two steps are not chained here:
 * setupDetailList works on whatever details bean the caller passes, such as the one delivered to
 * showGiftDetails.
 */
package com.velnolix.masterleague.presenter.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.GiftDetailsBean;
import com.velnolix.masterleague.model.mall.GiftDetailsRepository;
import com.velnolix.masterleague.view.activity.mall.GiftDetailsView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GiftDetailsPresenter extends BasePresenter<GiftDetailsView, GiftDetailsRepository> {

    public void loadGiftDetails(String goodsId){
        model.getGiftDetails(goodsId, new GiftDetailsRepository.GiftDetailsCallback() {
            @Override
            public void onSuccess(final GiftDetailsBean data) {
                getView().showGiftDetails(data);
            }

            @Override
            public void onFailure(final String error) {
                getView().showError(error);
            }
        });
    }

    public void setupDetailList(Context ctx, RecyclerView view, GiftDetailsBean details){
        // Each call installs a new adapter, replacing any earlier one. Every detail entry is bound
        // to one row layout that shows its key and its value.
        view.setAdapter(new CommonAdapter<GiftDetailsBean.DetailBean>(ctx, R.layout.item_rv_gift_details_params, details.getDetail()) {
            @Override
            protected void convert(ViewHolder holder, GiftDetailsBean.DetailBean item, int position) {
                TextView name = holder.getView(R.id.tv_item_rv_gift_details_params_name);
                TextView value = holder.getView(R.id.tv_item_rv_gift_details_params_value);
                name.setText(item.getKey());
                value.setText(item.getValue());
            }
        });
    }
}
