/*
 * Binds FeedbackActivity's views for Butter Knife: the constructor looks up the text field and the
 * submit button under a source view, stores them in the activity's fields, and gives each a
 * debouncing click listener that forwards to onViewClicked. unbind reverses this by nulling the
 * activity fields and detaching both listeners, and it throws if bindings were already cleared.
 */
package com.velnolix.masterleague.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept so that unbind can detach the listener; the activity's own field is nulled separately.
   */
  private View feedbackView;

  private View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no source given, views are searched under the window's decor view, so the content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // A missing view throws at once, and the message names the field and the method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.et_feedback, "field 'etFeedback' and method 'onViewClicked'");
    target.etFeedback = Utils.castView(view, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    feedbackView = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap on submit from
    // sending feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_feedback_submit, "field 'btnSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is released first, and the local copy is then used to clear its fields.
    this.target = null;

    target.etFeedback = null;
    target.btnSubmit = null;

    feedbackView.setOnClickListener(null);
    feedbackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
