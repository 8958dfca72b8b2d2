/*
 * Wires SettingActivity's fields and taps to the views of its layout, and later undoes that
 * wiring. The constructor looks up each id under the root view, checks its type and stores it in
 * the activity's field. For the ten clickable ids it also sets a debouncing listener that forwards
 * the view to onViewClicked, and it keeps that view in a field of its own. unbind may run only
 * once after the constructor: it clears the activity's fields and removes those listeners, and a
 * second call throws.
 */
package com.velnolix.masterleague.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.SwitchView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * target doubles as the bound flag: unbind sets it to null and refuses to run when it already
   * is.
   */
  private SettingActivity target;

  /**
   * Each clickable view is kept here, apart from the activity's field, so unbind can still reach
   * it to detach its listener after the activity's fields are nulled.
   */
  private View rlPersonalInfoView;
  private View svTipsSoundView;
  private View rlTipsSoundView;
  private View svShockView;
  private View rlShockView;
  private View tvClearCacheView;
  private View rlClearCacheView;
  private View rlFeedbackView;
  private View rlUpdateCheckView;
  private View rlLoginoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole window; the
    // layout must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the quoted text to name the field and
    // method in the message; castView throws when the view is not of the given class.
    view = Utils.findRequiredView(source, R.id.rl_setting_personalInfo, "field 'rlPersonalInfo' and method 'onViewClicked'");
    target.rlPersonalInfo = Utils.castView(view, R.id.rl_setting_personalInfo, "field 'rlPersonalInfo'", RelativeLayout.class);
    rlPersonalInfoView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on; its id selects the branch in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_setting_tips_sound, "field 'svTipsSound' and method 'onViewClicked'");
    target.svTipsSound = Utils.castView(view, R.id.sv_setting_tips_sound, "field 'svTipsSound'", SwitchView.class);
    svTipsSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_tips_sound, "field 'rlTipsSound' and method 'onViewClicked'");
    target.rlTipsSound = Utils.castView(view, R.id.rl_setting_tips_sound, "field 'rlTipsSound'", RelativeLayout.class);
    rlTipsSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_setting_shock, "field 'svShock' and method 'onViewClicked'");
    target.svShock = Utils.castView(view, R.id.sv_setting_shock, "field 'svShock'", SwitchView.class);
    svShockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_shock, "field 'rlShock' and method 'onViewClicked'");
    target.rlShock = Utils.castView(view, R.id.rl_setting_shock, "field 'rlShock'", RelativeLayout.class);
    rlShockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_clear_cache, "field 'tvClearCache' and method 'onViewClicked'");
    target.tvClearCache = Utils.castView(view, R.id.tv_setting_clear_cache, "field 'tvClearCache'", TextView.class);
    tvClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_clear_cache, "field 'rlClearCache' and method 'onViewClicked'");
    target.rlClearCache = Utils.castView(view, R.id.rl_setting_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_setting_feedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvUpdateCheck has no click method, so it is found and typed in one call and no view is kept
    // for unbind.
    target.tvUpdateCheck = Utils.findRequiredViewAsType(source, R.id.tv_setting_update_check, "field 'tvUpdateCheck'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_update_check, "field 'rlUpdateCheck' and method 'onViewClicked'");
    target.rlUpdateCheck = Utils.castView(view, R.id.rl_setting_update_check, "field 'rlUpdateCheck'", RelativeLayout.class);
    rlUpdateCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like tvUpdateCheck, tvVersion and rlVersionUpdate get no listener; rlVersionUpdate has no
    // case in onViewClicked.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvVersion'", TextView.class);
    target.rlVersionUpdate = Utils.findRequiredViewAsType(source, R.id.rl_setting_version_update, "field 'rlVersionUpdate'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_settint_loginout, "field 'rlLoginout' and method 'onViewClicked'");
    target.rlLoginout = Utils.castView(view, R.id.rl_settint_loginout, "field 'rlLoginout'", RelativeLayout.class);
    rlLoginoutView = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Nulling these drops the activity's references to the views; a use of any of them after
    // unbind throws NullPointerException.
    target.rlPersonalInfo = null;
    target.svTipsSound = null;
    target.rlTipsSound = null;
    target.svShock = null;
    target.rlShock = null;
    target.tvClearCache = null;
    target.rlClearCache = null;
    target.rlFeedback = null;
    target.tvUpdateCheck = null;
    target.rlUpdateCheck = null;
    target.tvVersion = null;
    target.rlVersionUpdate = null;
    target.rlLoginout = null;

    // Removing each listener also drops the anonymous listener, which holds the activity through
    // the captured target, so the views stop keeping the activity reachable.
    rlPersonalInfoView.setOnClickListener(null);
    rlPersonalInfoView = null;
    svTipsSoundView.setOnClickListener(null);
    svTipsSoundView = null;
    rlTipsSoundView.setOnClickListener(null);
    rlTipsSoundView = null;
    svShockView.setOnClickListener(null);
    svShockView = null;
    rlShockView.setOnClickListener(null);
    rlShockView = null;
    tvClearCacheView.setOnClickListener(null);
    tvClearCacheView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlUpdateCheckView.setOnClickListener(null);
    rlUpdateCheckView = null;
    rlLoginoutView.setOnClickListener(null);
    rlLoginoutView = null;
  }
}
