/*
 * Connects RankingFightingFragment's view fields to the views in its inflated layout and wires the
 * three header face images to onViewClicked. The constructor looks up every field by id. unbind
 * later nulls those fields and removes the click listeners, so the fragment holds no views once
 * its layout is gone. RankingLevelFragment_ViewBinding extends it, running this constructor first
 * and this unbind last.
 */
package com.velnolix.masterleague.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;

public class RankingFightingFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind nulls it, which marks the binding as cleared.
     */
    private RankingFightingFragment target;
    /**
     * Face views kept so that unbind can remove the listeners set on them.
     */
    private View clickViewNo1;
    private View clickViewNo2;
    private View clickViewNo3;

    @UiThread
    public RankingFightingFragment_ViewBinding(final RankingFightingFragment target, View source) {
        this.target = target;

        target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_ranking_month, "field 'rvMonth'", RecyclerView.class);
        target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_ranking_my, "field 'tvMy'", TextView.class);
        target.tvMyRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking_my_ranking, "field 'tvMyRanking'", TextView.class);
        target.ivRanking = Utils.findRequiredViewAsType(source, R.id.iv_ranking_my_ranking, "field 'ivRanking'", ImageView.class);
        // Face image 1 is looked up as a plain View first, so one reference serves as the field,
        // the stored click view and the listener owner.
        View view1 = Utils.findRequiredView(source, R.id.iv_ranking_userface_no1, "field 'ivUserfaceNo1' and method 'onViewClicked'");
        target.ivUserfaceNo1 = Utils.castView(view1, R.id.iv_ranking_userface_no1, "field 'ivUserfaceNo1'", ImageView.class);
        clickViewNo1 = view1;
        // The debouncing listener ignores repeated clicks in quick succession, so a double tap
        // reaches onViewClicked once.
        view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvUsernameNo1 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_username_no1, "field 'tvUsernameNo1'", TextView.class);
        target.tvFightingNo1 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_no1, "field 'tvFightingNo1'", TextView.class);
        target.tvCityNo1 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_city_no1, "field 'tvCityNo1'", TextView.class);
        target.tvAddressNo1 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_address_no1, "field 'tvAddressNo1'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_ranking_userface_no2, "field 'ivUserfaceNo2' and method 'onViewClicked'");
        target.ivUserfaceNo2 = Utils.castView(view2, R.id.iv_ranking_userface_no2, "field 'ivUserfaceNo2'", ImageView.class);
        clickViewNo2 = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvUsernameNo2 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_username_no2, "field 'tvUsernameNo2'", TextView.class);
        target.tvFightingNo2 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_no2, "field 'tvFightingNo2'", TextView.class);
        target.tvCityNo2 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_city_no2, "field 'tvCityNo2'", TextView.class);
        target.tvAddressNo2 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_address_no2, "field 'tvAddressNo2'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.iv_ranking_userface_no3, "field 'ivUserfaceNo3' and method 'onViewClicked'");
        target.ivUserfaceNo3 = Utils.castView(view3, R.id.iv_ranking_userface_no3, "field 'ivUserfaceNo3'", ImageView.class);
        clickViewNo3 = view3;
        view3.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvUsernameNo3 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_username_no3, "field 'tvUsernameNo3'", TextView.class);
        target.tvFightingNo3 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_no3, "field 'tvFightingNo3'", TextView.class);
        target.tvCityNo3 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_city_no3, "field 'tvCityNo3'", TextView.class);
        target.tvAddressNo3 = Utils.findRequiredViewAsType(source, R.id.tv_ranking_address_no3, "field 'tvAddressNo3'", TextView.class);
        target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_ranking_no_more, "field 'tvNoMore'", TextView.class);
        target.rvRanking = Utils.findRequiredViewAsType(source, R.id.rv_ranking, "field 'rvRanking'", RecyclerView.class);
    }

    /**
     * Clears the binding and may run only once, since a second call throws; because of CallSuper,
     * a subclass's unbind must call it.
     */
    @CallSuper
    @Override
    public void unbind() {
        RankingFightingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest means a repeated call fails at the check above, even if
        // a later step throws.
        this.target = null;

        target.rvMonth = null;
        target.tvMy = null;
        target.tvMyRanking = null;
        target.ivRanking = null;
        target.ivUserfaceNo1 = null;
        target.tvUsernameNo1 = null;
        target.tvFightingNo1 = null;
        target.tvCityNo1 = null;
        target.tvAddressNo1 = null;
        target.ivUserfaceNo2 = null;
        target.tvUsernameNo2 = null;
        target.tvFightingNo2 = null;
        target.tvCityNo2 = null;
        target.tvAddressNo2 = null;
        target.ivUserfaceNo3 = null;
        target.tvUsernameNo3 = null;
        target.tvFightingNo3 = null;
        target.tvCityNo3 = null;
        target.tvAddressNo3 = null;
        target.tvNoMore = null;
        target.rvRanking = null;

        // The listeners are removed as well, because each anonymous listener holds the fragment
        // through the captured target.
        clickViewNo1.setOnClickListener(null);
        clickViewNo1 = null;
        clickViewNo2.setOnClickListener(null);
        clickViewNo2 = null;
        clickViewNo3.setOnClickListener(null);
        clickViewNo3 = null;
    }
}
