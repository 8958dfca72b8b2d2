/*
 * Connects BindingCRMActivity's two text fields and submit button to its layout, and routes clicks
 * on submit and back to onViewClicked. unbind clears all of it. The back view has no activity
 * field, so it is held here only for its listener.
 */
package com.velnolix.masterleague.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;

public class BindingCRMActivity_ViewBinding implements Unbinder {
  private BindingCRMActivity target;

  private View viewSubmit;

  private View viewBack;

  @UiThread
  public BindingCRMActivity_ViewBinding(BindingCRMActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingCRMActivity_ViewBinding(final BindingCRMActivity target, View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_binding3dAccount_enter_password, "field 'etPassword'", EditText.class);
    target.et3dAccount = Utils.findRequiredViewAsType(source, R.id.et_binding3dAccount_enter_3dAccount, "field 'et3dAccount'", EditText.class);
    // The submit button is both a field and a click source, so it is found once, cast, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.btn_binding3dAccount_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_binding3dAccount_submit, "field 'btnSubmit'", TextView.class);
    viewSubmit = view;
    // Clicks that arrive before the previous one has been handled are dropped, so one fast double
    // tap sends loginOrBind once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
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
    BindingCRMActivity target = this.target;
    // Throws on a second call; target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.et3dAccount = null;
    target.btnSubmit = null;

    // The listeners are removed so these views no longer hold the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
