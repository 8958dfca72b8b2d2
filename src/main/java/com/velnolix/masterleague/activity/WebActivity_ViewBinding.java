/*
 * Connects WebActivity's only bound field, the fl_web_main container, by id; unbind sets it to
 * null and throws if called a second time.
 */
package com.velnolix.masterleague.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks fl_web_main or that view is not a FrameLayout.
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_web_main, "field 'flMain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
  }
}
