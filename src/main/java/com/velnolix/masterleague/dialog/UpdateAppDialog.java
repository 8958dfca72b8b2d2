/*
 * Extends SimpleDialog with a RecyclerView of update notes and makes the dialog non-cancellable,
 * so only its buttons close it. initViews runs from the SimpleDialog constructor, so recyclerView
 * is set during construction.
 */
package com.velnolix.masterleague.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class UpdateAppDialog extends SimpleDialog {

    /**
     * An initializer here would run after the superclass constructor and overwrite the value that
     * initViews set.
     */
    private RecyclerView recyclerView;

    public UpdateAppDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = rootView.findViewById(R.id.rv_dialog_update_app);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    int getLayoutId() {
        // This layout must also contain every id that SimpleDialog.initViews looks up.
        return R.layout.dialog_update_app;
    }

    /**
     * Each string becomes one row; a null list leaves any earlier adapter in place.
     */
    public UpdateAppDialog setUpdateItems(List<String> items) {
        if (items != null) {
            recyclerView.setAdapter(new CommonAdapter<String>(context, R.layout.item_rv_update_app, items) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    ((TextView) holder.getView(R.id.tv_item_rv_update_app_value)).setText(s);
                }
            });
        }
        return this;
    }
}
