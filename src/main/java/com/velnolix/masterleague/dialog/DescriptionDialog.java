/*
 * Dialog that shows a title and a vertical list of text lines, both supplied at construction. The
 * fields are assigned before initViews runs, because initViews reads title and items to fill the
 * views. The list is bound once and is not refreshed afterward.
 */
package com.velnolix.masterleague.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 描述(更多)
 */

public class DescriptionDialog extends BaseDialog {

    private ImageView closeButton;
    private TextView titleView;
    private RecyclerView recyclerView;

    private String title;
    private List<String> items;

    public DescriptionDialog(@NonNull Context context, String title, List<String> items) {
        super(context);
        this.title = title;
        this.items = items;
        initViews();
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_description;
    }

    void initViews() {
        // Views are looked up in rootView, which must already hold the inflated layout when the
        // constructor calls initViews.
        closeButton = rootView.findViewById(R.id.iv_dialog_description_close);
        titleView = rootView.findViewById(R.id.tv_dialog_description_title);
        recyclerView = rootView.findViewById(R.id.rv_dialog_description);

        titleView.setText(title);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each string becomes one row. The adapter receives the same list object that was passed
        // to the constructor.
        recyclerView.setAdapter(new CommonAdapter<String>(context, R.layout.item_rv_description, items) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                ((TextView)holder.getView(R.id.tv_item_rv_dialog_exchange_note)).setText(item);
            }
        });
    }

}
