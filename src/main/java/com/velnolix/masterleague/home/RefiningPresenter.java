/*
 * Loads pages of refining items from the repository and builds their on-screen list. loadRefining
 * passes either the fetched list or the error message to the view. setupList installs an adapter
 * over a given list that shows each item's image and asks the view to open the item's detail on a
 * row click.
 */
package com.velnolix.masterleague.home;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.RefiningBean;
import com.velnolix.masterleague.customView.MyRecyclerView;
import com.velnolix.masterleague.model.home.RefiningRepository;
import com.velnolix.masterleague.view.main.home.RefiningView;

import java.util.List;

public class RefiningPresenter extends BasePresenter<RefiningView, RefiningRepository> {

    /**
     * Pages are requested ten items at a time, and the page number is sent as its decimal string,
     * so page 2 becomes "2".
     */
    public void loadRefining(int page) {
        model.getRefiningList(String.valueOf(page), "10", new RefiningRepository.RefiningCallback() {
            @Override
            public void onSuccess(List<RefiningBean> list) {
                getView().showRefiningList(list);
            }

            @Override
            public void onFailure(String msg) {

                getView().showError(msg);
            }
        });
    }

    /**
     * A header is added only while no adapter is set, so only the first call adds it. Every call
     * still replaces the adapter with a new one over the given list.
     */
    public void setupList(MyRecyclerView recyclerView, List<RefiningBean> list) {
        if (recyclerView.getAdapter() == null) {
            View header = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.header_refining, null);
            recyclerView.addHeaderView(header);
        }
        recyclerView.setAdapter(new com.zhy.adapter.recyclerview.CommonAdapter<RefiningBean>(recyclerView.getContext(), R.layout.item_rv_refining, list) {
            @Override
            protected void convert(ViewHolder holder, final RefiningBean bean, int position) {
                // Each row loads the item's image url with a placeholder until it arrives, and a
                // click anywhere on the row opens that item.
                ImageView iv = holder.getView(R.id.iv_item_rv_refining);
                Glide.with(recyclerView.getContext())
                        .load(Uri.parse(bean.getImage()))
                        .placeholder(R.drawable.loading_pic).into(iv);

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getView().openDetail(bean);
                    }
                });
            }
        });
    }

}
