/*
 * Connects OperateActivity's Butter Knife fields to the views in its layout and wires the close
 * button to onViewClicked. unbind clears both, so the activity holds no views afterwards.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;

public class OperateActivity_ViewBinding implements Unbinder {
  private OperateActivity target;

  private View ivCloseView;

  @UiThread
  public OperateActivity_ViewBinding(OperateActivity target) {
    // With only the activity given, views are searched from the window's decor view, that is, the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateActivity_ViewBinding(final OperateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another view type; the quoted text
    // names the field in that error.
    target.ivOperate = Utils.findRequiredViewAsType(source, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_operate_arrow, "field 'ivArrow'", ImageView.class);
    target.flOperate = Utils.findRequiredViewAsType(source, R.id.fl_operate, "field 'flOperate'", RelativeLayout.class);
    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tv_operate_no_network, "field 'tvNoNetwork'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_operate_close, "method 'onViewClicked'");
    ivCloseView = view;
    // The debouncing listener drops clicks that come in before a pending one has been handled, so
    // a double tap opens one exit dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateActivity target = this.target;
    // A second unbind throws instead of failing silently on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOperate = null;
    target.ivArrow = null;
    target.flOperate = null;
    target.tvNoNetwork = null;
    target.loading = null;

    // The listener is cleared as well, because it holds the activity through target.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
