/*
 * Connects OverPassFragment to its inflated layout. The constructor finds the four view fields and
 * the eleven part layouts in source, then gives each part a click listener that forwards to
 * onViewClicked. unbind undoes all of this. Each lookup is a required one that fails, naming the
 * quoted field or method, when the id is missing from source, so the layout must hold every id
 * used here. The part views are kept in fields only so that unbind can remove their listeners.
 */
package com.velnolix.masterleague.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.MyScrollView;

public class OverPassFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A second unbind call therefore finds it null and throws.
     */
    private OverPassFragment target;

    /**
     * Each partLayoutN holds the view with id fl_overpass_partN. It is kept only so its listener
     * can be removed later.
     */
    private View partLayout1;
    private View partLayout2;
    private View partLayout3;
    private View partLayout4;
    private View partLayout5;
    private View partLayout6;
    private View partLayout7;
    private View partLayout8;
    private View partLayout9;
    private View partLayout10;
    private View partLayout11;

    /**
     * Must run on the UI thread, with source being the view that holds every bound id.
     */
    @UiThread
    public OverPassFragment_ViewBinding(final OverPassFragment target, View source) {
        this.target = target;

        // The typed lookup also casts the view to the given class, so the id must name a view of
        // that type. The lookup for dv leaves it as a plain View.
        target.ivOverpassMove = Utils.findRequiredViewAsType(source, R.id.iv_overpass_move, "field 'ivOverpassMove'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.dv = Utils.findRequiredView(source, R.id.dv_title, "field 'dv'");
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv_overpass, "field 'sv'", MyScrollView.class);

        partLayout1 = Utils.findRequiredView(source, R.id.fl_overpass_part1, "method 'onViewClicked'");
        // A debouncing listener ignores further clicks on any bound view until the current click
        // has been handled and clicks are enabled again on a later main-thread pass. This stops
        // double taps from opening two screens.
        partLayout1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });

        partLayout2 = Utils.findRequiredView(source, R.id.fl_overpass_part2, "method 'onViewClicked'");
        partLayout2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });

        partLayout3 = Utils.findRequiredView(source, R.id.fl_overpass_part3, "method 'onViewClicked'");
        partLayout3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });

        partLayout4 = Utils.findRequiredView(source, R.id.fl_overpass_part4, "method 'onViewClicked'");
        partLayout4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });

        partLayout5 = Utils.findRequiredView(source, R.id.fl_overpass_part5, "method 'onViewClicked'");
        partLayout5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });

        partLayout6 = Utils.findRequiredView(source, R.id.fl_overpass_part6, "method 'onViewClicked'");
        partLayout6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });

        partLayout7 = Utils.findRequiredView(source, R.id.fl_overpass_part7, "method 'onViewClicked'");
        partLayout7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });

        partLayout8 = Utils.findRequiredView(source, R.id.fl_overpass_part8, "method 'onViewClicked'");
        partLayout8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });

        partLayout9 = Utils.findRequiredView(source, R.id.fl_overpass_part9, "method 'onViewClicked'");
        partLayout9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });

        partLayout10 = Utils.findRequiredView(source, R.id.fl_overpass_part10, "method 'onViewClicked'");
        partLayout10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });

        // Same pattern for the last part, so all eleven part layouts reach the one handler, which
        // tells them apart by view id.
        partLayout11 = Utils.findRequiredView(source, R.id.fl_overpass_part11, "method 'onViewClicked'");
        partLayout11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView){
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field to a local first so it can be cleared before the fields are reset.
        OverPassFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared at the start, so any later unbind call fails at once.
        this.target = null;

        // Nulling the fragment's fields lets their views be released after unbinding.
        target.ivOverpassMove = null;
        target.tvTitle = null;
        target.dv = null;
        target.sv = null;

        // Removing each listener drops the reference it holds to the fragment, so a view that
        // outlives the binding does not keep the fragment alive.
        partLayout1.setOnClickListener(null);
        partLayout1 = null;
        partLayout2.setOnClickListener(null);
        partLayout2 = null;
        partLayout3.setOnClickListener(null);
        partLayout3 = null;
        partLayout4.setOnClickListener(null);
        partLayout4 = null;
        partLayout5.setOnClickListener(null);
        partLayout5 = null;
        partLayout6.setOnClickListener(null);
        partLayout6 = null;
        partLayout7.setOnClickListener(null);
        partLayout7 = null;
        partLayout8.setOnClickListener(null);
        partLayout8 = null;
        partLayout9.setOnClickListener(null);
        partLayout9 = null;
        partLayout10.setOnClickListener(null);
        partLayout10 = null;
        partLayout11.setOnClickListener(null);
        partLayout11 = null;
    }
}
