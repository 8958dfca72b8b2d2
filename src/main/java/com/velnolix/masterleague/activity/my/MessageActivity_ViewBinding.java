/*
 * Binds five views of MessageActivity for Butter Knife by looking each up under a source view and
 * assigning it to the activity's field. No click listeners are attached. unbind nulls the same
 * five fields and throws if called twice.
 */
package com.velnolix.masterleague.activity.my;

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

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // With no source given, the window's decor view is used, so the layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class.
    target.rflMessage = Utils.findRequiredViewAsType(source, R.id.rfl_message, "field 'rflMessage'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'recyclerView'", MyRecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This view is bound as a plain View, so it is not cast.
    target.dv = Utils.findRequiredView(source, R.id.dv_title, "field 'dv'");
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // Bindings can be cleared only once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rflMessage = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.dv = null;
    target.llTitle = null;
  }
}
