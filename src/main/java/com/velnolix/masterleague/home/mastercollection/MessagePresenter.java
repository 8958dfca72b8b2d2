/*
 * Sets a recycler view's adapter over a list of MessageBean items, each inflated from the master
 * collection row layout. convert writes nothing into the rows, and a new adapter replaces any
 * earlier one on each call.
 */
package com.velnolix.masterleague.home.mastercollection;

import android.support.v7.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.MessageBean;
import com.velnolix.masterleague.model.home.collection.EmptyCollectionRepository;
import com.velnolix.masterleague.view.activity.my.MessageListView;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessageListView, EmptyCollectionRepository> {



    public void bindMessageList(RecyclerView recyclerView, List<MessageBean> dataList) {
        recyclerView.setAdapter(new com.zhy.adapter.recyclerview.CommonAdapter<MessageBean>(recyclerView.getContext(), R.layout.item_rv_master_collection, dataList) {
            @Override
            protected void convert(ViewHolder holder, MessageBean item, int position) {

            }
        });
    }

}
