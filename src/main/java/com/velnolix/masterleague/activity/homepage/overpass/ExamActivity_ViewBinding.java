/*
 * Finds each of the exam activity's bound views under the given root, by default its decor view,
 * and assigns them to the activity's fields. Both the submit button and the close icon are wired
 * to onViewClicked through debouncing listeners. unbind nulls every field and detaches both
 * listeners. Calling it a second time throws.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.ScrollingImageView;

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  /**
   * Kept here because the close icon has no field in the activity, and btnSubmit is nulled before
   * its listener is removed.
   */
  private View submitView;
  private View closeView;

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamActivity_ViewBinding(final ExamActivity target, View source) {
    this.target = target;
    
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvQuestionCurrent = Utils.findRequiredViewAsType(source, R.id.tv_exam_question_current, "field 'tvQuestionCurrent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvTime'", TextView.class);
    target.tvQuestionsTitle = Utils.findRequiredViewAsType(source, R.id.tv_exam_questions_title, "field 'tvQuestionsTitle'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_exam_answer, "field 'tvAnswer'", TextView.class);
    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_exam_options, "field 'rvOptions'", RecyclerView.class);
    // Looked up as a plain View first, so the same object serves as both the field and the click
    // source; castView then checks its type.
    View view = Utils.findRequiredView(source, R.id.btn_exam_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_exam_submit, "field 'btnSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener makes rapid repeated taps reach onViewClicked once, which keeps the
    // submit steps from running twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReady = Utils.findRequiredViewAsType(source, R.id.tv_exam_ready, "field 'tvReady'", TextView.class);
    target.tvReadyLevel = Utils.findRequiredViewAsType(source, R.id.tv_exam_ready_level, "field 'tvReadyLevel'", TextView.class);
    target.ivReady = Utils.findRequiredViewAsType(source, R.id.iv_exam_ready, "field 'ivReady'", ImageView.class);
    target.ivGo = Utils.findRequiredViewAsType(source, R.id.iv_exam_go, "field 'ivGo'", ImageView.class);
    target.rlReady = Utils.findRequiredViewAsType(source, R.id.rl_exam_ready, "field 'rlReady'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_exam_answer, "field 'llAnswer'", LinearLayout.class);
    target.sivBg = Utils.findRequiredViewAsType(source, R.id.siv_exam_bg, "field 'sivBg'", ScrollingImageView.class);
    // Bound as a plain View, so no type check is made.
    target.dvTop = Utils.findRequiredView(source, R.id.dv_exam_top, "field 'dvTop'");
    // The close icon is bound only for clicks and never assigned to a field.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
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
    ExamActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.tvTitle = null;
    target.tvQuestionCurrent = null;
    target.tvTime = null;
    target.tvQuestionsTitle = null;
    target.tvAnswer = null;
    target.rvOptions = null;
    target.btnSubmit = null;
    target.tvReady = null;
    target.tvReadyLevel = null;
    target.ivReady = null;
    target.ivGo = null;
    target.rlReady = null;
    target.rlTitle = null;
    target.llAnswer = null;
    target.sivBg = null;
    target.dvTop = null;

    // Detaching the listeners means the views no longer reference the activity once it is unbound.
    submitView.setOnClickListener(null);
    submitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
