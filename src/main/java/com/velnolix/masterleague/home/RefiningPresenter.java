package com.velnolix.masterleague.home;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.l;
import com.e.a.a.a.c_2;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.RefiningBean;
import com.velnolix.masterleague.customView.MyRecyclerView;
import com.velnolix.masterleague.model.home.RefiningRepository;
import com.velnolix.masterleague.view.main.home.RefiningView;

import java.util.List;

public class RefiningPresenter extends BasePresenter<RefiningView, RefiningRepository> {

    /**
     * The page number is sent as text, and the page size is always 10.
     */
    public void loadRefining(int page) {
        model.getRefiningList(String.valueOf(page), "10", new RefiningRepository.RefiningCallback() {
            @Override
            public void onSuccess(List<RefiningBean> list) {
                getView().showRefining(list);
            }

            @Override
            public void onError(String msg) {

                getView().showError(msg);
            }
        });
    }

    public void setupList(MyRecyclerView recyclerView, List<RefiningBean> list) {
        // The header is added only when no adapter is set yet, so calling this again for later
        // pages does not stack a second header.
        if (recyclerView.getAdapter() == null) {
            View header = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.header_refining, null);
            recyclerView.addHeaderView(header);
        }
        // Each call builds a new adapter over the list passed in.
        recyclerView.setAdapter(new com.e.a.a.a_2<RefiningBean>(recyclerView.getContext(), R.layout.item_rv_refining, list) {
            @Override
            protected void a(c_2 holder, final RefiningBean bean, int position) {
                ImageView iv = (ImageView) holder.a(R.id.iv_item_rv_refining);
                l.c(recyclerView.getContext())
                        .a(Uri.parse(bean.getImage()))
                        .d(R.drawable.loading_pic).a(iv);

                // The whole row is clickable and reports the bean bound to it, not a position.
                holder.a().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getView().onItemClick(bean);
                    }
                });
            }
        });
    }

}
