/*
 * Connects ForgetPasswordActivity's phone and code fields and its two buttons to the layout. Both
 * buttons route their clicks to onViewClicked, and unbind clears all of it. The button views are
 * held here so that their listeners can be removed after the activity's fields are nulled.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View viewGetsms;

  private View viewNext;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_password_phone, "field 'etPhone'", EditText.class);
    // Each button is looked up once, cast into its field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_forget_password_getsms, "field 'btnGetsms' and method 'onViewClicked'");
    target.btnGetsms = Utils.castView(view, R.id.btn_forget_password_getsms, "field 'btnGetsms'", TextView.class);
    viewGetsms = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // which adds to the smsSending guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_forget_password_sms, "field 'etSms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_password_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_forget_password_next, "field 'btnNext'", TextView.class);
    viewNext = view;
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
    ForgetPasswordActivity target = this.target;
    // Throws on a second call; target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnGetsms = null;
    target.etSms = null;
    target.btnNext = null;

    // Removing the listeners stops the buttons from keeping the activity reachable.
    viewGetsms.setOnClickListener(null);
    viewGetsms = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
