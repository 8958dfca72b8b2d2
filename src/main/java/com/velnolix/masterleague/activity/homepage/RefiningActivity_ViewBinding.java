/*
 * Finds the refining screen's title, divider, title row, list and refresh layout inside a root
 * view and stores them in the activity's fields. No click listeners are set, so unbind only nulls
 * fields.
 */
package com.velnolix.masterleague.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefiningActivity_ViewBinding implements Unbinder {
  private RefiningActivity target;

  @UiThread
  public RefiningActivity_ViewBinding(RefiningActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefiningActivity_ViewBinding(RefiningActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // dvTitle is bound as a plain View, so any view type is accepted for it.
    target.dvTitle = Utils.findRequiredView(source, R.id.dv_title, "field 'dvTitle'");
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_refing, "field 'recyclerView'", MyRecyclerView.class);
    target.rflRefining = Utils.findRequiredViewAsType(source, R.id.rfl_refining, "field 'rflRefining'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefiningActivity target = this.target;
    // Throws on a second unbind because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.dvTitle = null;
    target.llTitle = null;
    target.recyclerView = null;
    target.rflRefining = null;
  }
}
