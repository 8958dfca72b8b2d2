/*
 * Connects GiftDetailsActivity's fields to views in its layout and sends clicks on the exchange
 * button to onViewClicked. Each lookup fails with the given description if the view is missing or
 * of the wrong type. unbind clears every field and the button's listener, and a second call throws
 * IllegalStateException.
 */
package com.velnolix.masterleague.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.HeadZoomScrollView;

public class GiftDetailsActivity_ViewBinding implements Unbinder {
    private GiftDetailsActivity target;

    /**
     * The exchange button is the only view given a listener, so it is the only one kept for
     * unbind.
     */
    private View exchangeNowView;

    @UiThread
    public GiftDetailsActivity_ViewBinding(GiftDetailsActivity target) {
        // Uses the window's decor view as root, so the lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftDetailsActivity_ViewBinding(final GiftDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_gift_details_header, "field 'ivHeader'", ImageView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_gift_details_info, "field 'tvInfo'", TextView.class);
        target.tvDiamondNum = Utils.findRequiredViewAsType(source, R.id.tv_diamond_num, "field 'tvDiamondNum'", TextView.class);
        target.rvParams = Utils.findRequiredViewAsType(source, R.id.rv_gift_details_params, "field 'rvParams'", RecyclerView.class);
        // Looked up as a View and then cast, because the same view is both the field and the click
        // source.
        view = Utils.findRequiredView(source, R.id.btn_gift_detailes_exchange_now, "field 'btnExchangeNow' and method 'onViewClicked'");
        target.btnExchangeNow = Utils.castView(view, R.id.btn_gift_detailes_exchange_now, "field 'btnExchangeNow'", TextView.class);
        exchangeNowView = view;
        // Filters rapid repeated clicks before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_gift_details_stock, "field 'tvStock'", TextView.class);
        target.tvDepict = Utils.findRequiredViewAsType(source, R.id.tv_gift_details_depict, "field 'tvDepict'", TextView.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv_giftdetails, "field 'sv'", HeadZoomScrollView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The divider is bound as a plain View, so no type check or cast is needed.
        target.dv = Utils.findRequiredView(source, R.id.dv_title, "field 'dv'");
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field cleared first, so a repeated unbind sees null and
        // throws.
        GiftDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity holding its views after unbinding.
        target.ivHeader = null;
        target.tvInfo = null;
        target.tvDiamondNum = null;
        target.rvParams = null;
        target.btnExchangeNow = null;
        target.tvStock = null;
        target.tvDepict = null;
        target.sv = null;
        target.tvTitle = null;
        target.dv = null;
        target.llTitle = null;

        // Removing the listener stops the button calling back into the activity.
        exchangeNowView.setOnClickListener(null);
        exchangeNowView = null;
    }
}
