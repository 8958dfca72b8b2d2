/*
 * Connects GiftFragment to its inflated layout: assigns its five view fields and sends clicks on
 * two views to onViewClicked. Each lookup is a required one, so a missing id or a view of the
 * wrong type fails when the binding is constructed. unbind reverses all of it and can run only
 * once.
 */
package com.velnolix.masterleague.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GiftFragment_ViewBinding implements Unbinder {
    private GiftFragment target;
    /**
     * Both click views are kept so that unbind can take their listeners off again.
     */
    private View diamondNumView;
    private View exchangeNoteView;

    @UiThread
    public GiftFragment_ViewBinding(final GiftFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description is used only in the error message thrown when the id is absent or
        // the view has the wrong type.
        target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", MyRecyclerView.class);
        target.rflGift = Utils.findRequiredViewAsType(source, R.id.rfl_gift, "field 'rflGift'", SmartRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.dv = Utils.findRequiredView(source, R.id.dv_title, "field 'dv'");
        target.tvDiamondNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_have_diamond_num, "field 'tvDiamondNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_header_gift_diamond_num, "method 'onViewClicked'");
        diamondNumView = view;
        // DebouncingOnClickListener filters rapid repeated taps, so a double tap does not open two
        // screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gift_exchange_note, "method 'onViewClicked'");
        exchangeNoteView = view;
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
        GiftFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGift = null;
        target.rflGift = null;
        target.tvTitle = null;
        target.dv = null;
        target.tvDiamondNum = null;

        // Removing the listeners ensures the views no longer hold a reference to the fragment
        // through the anonymous listeners.
        diamondNumView.setOnClickListener(null);
        diamondNumView = null;
        exchangeNoteView.setOnClickListener(null);
        exchangeNoteView = null;
    }
}
