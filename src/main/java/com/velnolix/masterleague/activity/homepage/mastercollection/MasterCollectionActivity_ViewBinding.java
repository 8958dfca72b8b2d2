/*
 * Connects MasterCollectionActivity's sixteen annotated fields to views found by id under a root
 * view, and routes four views to onViewClicked: the "my collection" text and the sort, style and
 * room filter rows. Each click listener passes the tapped view on, so onViewClicked can tell the
 * four apart by id. The binding implements Unbinder directly, with no parent binding to call.
 * unbind nulls every field it set and removes every listener, and a second unbind throws.
 */
package com.velnolix.masterleague.activity.homepage.mastercollection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MasterCollectionActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses a null here to detect a repeated call.
     */
    private MasterCollectionActivity target;

    /**
     * These four views are held only so unbind can remove the click listeners it installed on
     * them.
     */
    private View viewMyCollection;
    private View viewSort;
    private View viewStyle;
    private View viewRoom;

    @UiThread
    public MasterCollectionActivity_ViewBinding(MasterCollectionActivity target) {
        // With no root given, views are searched in the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MasterCollectionActivity_ViewBinding(final MasterCollectionActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, and names
        // the field in the error.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_master_collection, "field 'rv'", SwipeMenuRecyclerView.class);
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_master_collection_filter, "field 'llFilter'", LinearLayout.class);
        target.dvFilter = Utils.findRequiredView(source, R.id.dv_master_collection_filter, "field 'dvFilter'");
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_master_collection_main, "field 'llMain'", LinearLayout.class);
        target.rfl = Utils.findRequiredViewAsType(source, R.id.rfl_master_collection, "field 'rfl'", SmartRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
        // Found once and then cast, because the same view is both the tvMyCollection field and a
        // click source.
        view = Utils.findRequiredView(source, R.id.tv_master_collection_my_collection, "field 'tvMyCollection' and method 'onViewClicked'");
        target.tvMyCollection = Utils.castView(view, R.id.tv_master_collection_my_collection, "field 'tvMyCollection'", TextView.class);
        viewMyCollection = view;
        // The view is handed on so onViewClicked can switch on its id; the debouncing listener
        // drops a tap that follows another too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivSort = Utils.findRequiredViewAsType(source, R.id.iv_master_collection_sort, "field 'ivSort'", ImageView.class);
        target.ivStyle = Utils.findRequiredViewAsType(source, R.id.iv_master_collection_style, "field 'ivStyle'", ImageView.class);
        target.ivRoom = Utils.findRequiredViewAsType(source, R.id.iv_master_collection_room, "field 'ivRoom'", ImageView.class);
        target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_master_collection_sort, "field 'tvSort'", TextView.class);
        target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_master_collection_style, "field 'tvStyle'", TextView.class);
        target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_master_collection_room, "field 'tvRoom'", TextView.class);
        target.abl = Utils.findRequiredViewAsType(source, R.id.abl_ranking, "field 'abl'", AppBarLayout.class);
        target.cdl = Utils.findRequiredViewAsType(source, R.id.cdl_master_collection, "field 'cdl'", CoordinatorLayout.class);
        // The filter rows are bound only for clicks and have no field, so only the listener and
        // the held view refer to them.
        view = Utils.findRequiredView(source, R.id.ll_master_collection_sort, "method 'onViewClicked'");
        viewSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_master_collection_style, "method 'onViewClicked'");
        viewStyle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_master_collection_room, "method 'onViewClicked'");
        viewRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterCollectionActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected even while the activity object lives on.
        target.rv = null;
        target.llFilter = null;
        target.dvFilter = null;
        target.llMain = null;
        target.rfl = null;
        target.tvTitle = null;
        target.tvTitleTop = null;
        target.tvMyCollection = null;
        target.ivSort = null;
        target.ivStyle = null;
        target.ivRoom = null;
        target.tvSort = null;
        target.tvStyle = null;
        target.tvRoom = null;
        target.abl = null;
        target.cdl = null;

        // Removing the listeners drops the inner classes' references to the activity.
        viewMyCollection.setOnClickListener(null);
        viewMyCollection = null;
        viewSort.setOnClickListener(null);
        viewSort = null;
        viewStyle.setOnClickListener(null);
        viewStyle = null;
        viewRoom.setOnClickListener(null);
        viewRoom = null;
    }
}
