/*
 * Connects RefiningDetailActivity's annotated fields to views found by id under a root view, and
 * routes taps on the share icon to onViewClicked. It extends WebActivity_ViewBinding, so the
 * parent's views are bound first through the super constructor and released last through
 * super.unbind(). The binding keeps its target and the share view until unbind, which nulls every
 * field it set and detaches the click listener.
 */
package com.velnolix.masterleague.activity.homepage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.WebActivity_ViewBinding;
import com.velnolix.masterleague.customView.MyScrollView;

public class RefiningDetailActivity_ViewBinding extends WebActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses a null here to detect that it already
     * ran.
     */
    private RefiningDetailActivity target;

    /**
     * Held only so unbind can remove the click listener it installed.
     */
    private View viewShare;

    @UiThread
    public RefiningDetailActivity_ViewBinding(RefiningDetailActivity target) {
        // With no root given, views are searched in the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefiningDetailActivity_ViewBinding(final RefiningDetailActivity target, View source) {
        // Runs first so the parent's fields are assigned before this class adds its own.
        super(target, source);

        this.target = target;

        View view;
        // Throws if no view with this id exists or it has another type; the quoted text names the
        // field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
        // Looked up once and cast afterwards, because the same view is both the ivShare field and
        // the click source.
        view = Utils.findRequiredView(source, R.id.iv_refining_detail_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_refining_detail_share, "field 'ivShare'", ImageView.class);
        viewShare = view;
        // The debouncing listener ignores a tap that arrives too soon after another, so a double
        // tap opens the share sheet only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.dvTitle = Utils.findRequiredView(source, R.id.dv_title, "field 'dvTitle'");
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv_refining, "field 'sv'", MyScrollView.class);
    }

    @Override
    public void unbind() {
        RefiningDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTitleTop = null;
        target.ivShare = null;
        target.dvTitle = null;
        target.llTitle = null;
        target.sv = null;

        // Removing the listener drops the inner class's reference to the activity.
        viewShare.setOnClickListener(null);
        viewShare = null;

        // The parent's fields are released only after this class has cleared its own.
        super.unbind();
    }
}
