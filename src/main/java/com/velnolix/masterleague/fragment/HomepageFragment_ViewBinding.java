/*
 * Connects HomepageFragment to its inflated layout: assigns six view fields and sends clicks on
 * six views to onViewClicked. Two of the ids, the activity image and the rankings frame, are both
 * a field and a click target. The other four, plus the title, divider, title bar and scroll view,
 * are only one or the other. Every lookup is required and fails at construction when an id is
 * missing. unbind nulls the fields, removes all six listeners and throws if called twice.
 */
package com.velnolix.masterleague.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.MyScrollView;

public class HomepageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private HomepageFragment target;

    /**
     * The six clicked views are kept only so that unbind can detach their listeners.
     */
    private View activityView;
    private View rankingsView;
    private View overpassView;
    private View masterCollectionView;
    private View alchemyView;
    private View refiningView;

    @UiThread
    public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with this description if the id is missing or is not a
        // TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // An id that is both a field and a click target resolves to a single view. That view
        // becomes the field through Utils.castView and also gets the listener.
        view = Utils.findRequiredView(source, R.id.iv_overpass_activity, "field 'ivActivity' and method 'onViewClicked'");
        // castView checks the already-found view against ImageView, so the field and the click
        // target are the same object.
        target.ivActivity = Utils.castView(view, R.id.iv_overpass_activity, "field 'ivActivity'", ImageView.class);
        activityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // dv is a plain View field, so no type check or cast is needed.
        target.dv = Utils.findRequiredView(source, R.id.dv_title, "field 'dv'");
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        // Handled like the activity image: one lookup gives both the flRanking field and the click
        // target.
        view = Utils.findRequiredView(source, R.id.fl_homepage_rankings, "field 'flRanking' and method 'onViewClicked'");
        target.flRanking = Utils.castView(view, R.id.fl_homepage_rankings, "field 'flRanking'", FrameLayout.class);
        rankingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv_homepage, "field 'sv'", MyScrollView.class);
        // These four ids are click targets only, so no fragment field is assigned for them.
        view = Utils.findRequiredView(source, R.id.iv_homepage_overpass, "method 'onViewClicked'");
        overpassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_homepage_mastercollection, "method 'onViewClicked'");
        masterCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Alchemy is given a listener like the others, even though onViewClicked takes no action
        // for it.
        view = Utils.findRequiredView(source, R.id.iv_homepage_alchemy, "method 'onViewClicked'");
        alchemyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_homepage_refining, "method 'onViewClicked'");
        refiningView = view;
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
        HomepageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later call fail at the check above.
        this.target = null;

        // The view fields are nulled so the fragment keeps no views after its own view is
        // destroyed.
        target.tvTitle = null;
        target.ivActivity = null;
        target.dv = null;
        target.llTitle = null;
        target.flRanking = null;
        target.sv = null;

        // Each listener is removed before its reference is dropped, so no view holds on to the
        // fragment.
        activityView.setOnClickListener(null);
        activityView = null;
        rankingsView.setOnClickListener(null);
        rankingsView = null;
        overpassView.setOnClickListener(null);
        overpassView = null;
        masterCollectionView.setOnClickListener(null);
        masterCollectionView = null;
        alchemyView.setOnClickListener(null);
        alchemyView = null;
        refiningView.setOnClickListener(null);
        refiningView = null;
    }
}
