/*
 * Binds RoamingActivity's progress bar field and routes taps on the share icon to onViewClicked,
 * on top of WebActivity_ViewBinding, which binds the parent's views first and releases them last.
 * unbind nulls the field, removes the listener and then calls the parent's unbind; a second call
 * throws.
 */
package com.velnolix.masterleague.activity.homepage.mastercollection;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.WebActivity_ViewBinding;

public class RoamingActivity_ViewBinding extends WebActivity_ViewBinding {
    /**
     * Non-null until unbind, which uses a null here to detect a repeated call.
     */
    private RoamingActivity target;

    /**
     * Held only so unbind can remove the listener.
     */
    private View viewShare;

    @UiThread
    public RoamingActivity_ViewBinding(RoamingActivity target) {
        // With no root given, views are searched in the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoamingActivity_ViewBinding(final RoamingActivity target, View source) {
        // Runs first so the parent's fields are assigned before this class adds its own.
        super(target, source);

        this.target = target;

        View view;
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        // The share icon is bound only for clicks, so RoamingActivity has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_roaming_share, "method 'onViewClicked'");
        viewShare = view;
        // The debouncing listener ignores a tap that comes too soon after another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RoamingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loading = null;

        viewShare.setOnClickListener(null);
        viewShare = null;

        // The parent's fields are released only after this class has cleared its own.
        super.unbind();
    }
}
