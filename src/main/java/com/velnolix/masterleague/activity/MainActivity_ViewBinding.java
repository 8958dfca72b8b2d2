/*
 * Connects MainActivity's three view fields to their layout views by id and sends clicks on the
 * no-network banner to onViewClicked. unbind clears the fields and the listener, and it may run
 * only once.
 */
package com.velnolix.masterleague.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.MainTableLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View noNetworkView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the activity's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all three views.
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.tabMain = Utils.findRequiredViewAsType(source, R.id.tab_main, "field 'tabMain'", MainTableLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onViewClicked'");
    target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
    // Kept so unbind can remove the click listener.
    noNetworkView = view;
    // DebouncingOnClickListener drops a tap that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
    target.tabMain = null;
    target.tvNoNetwork = null;

    noNetworkView.setOnClickListener(null);
    noNetworkView = null;
  }
}
