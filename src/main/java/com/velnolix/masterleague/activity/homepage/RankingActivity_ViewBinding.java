/*
 * Finds the ranking screen's views inside a root view, type-checks each one and assigns it to the
 * activity's fields. Clicks on the rules row are routed to the activity's no-argument
 * onViewClicked. unbind nulls every bound field and removes that one listener, and it may be
 * called only once.
 */
package com.velnolix.masterleague.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.velnolix.masterleague.R;

import pl.droidsonroids.gif.GifImageView;

public class RankingActivity_ViewBinding implements Unbinder {
  private RankingActivity target;

  /**
   * The rules row, kept so unbind can detach its click listener; it is the only view here with a
   * listener.
   */
  private View viewRules;

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target) {
    // The decor view is the search root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    View view;
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_ranking, "field 'llMain'", LinearLayout.class);
    // The rules row is found once, then cast for the llRules field; if it is not a LinearLayout,
    // the cast step throws with a message naming the field.
    view = Utils.findRequiredView(source, R.id.ll_ranking_rules, "field 'llRules' and method 'onViewClicked'");
    target.llRules = Utils.castView(view, R.id.ll_ranking_rules, "field 'llRules'", LinearLayout.class);
    viewRules = view;
    // A second tap arriving before the first is handled is dropped, so a quick double tap opens
    // one rules dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabRanking = Utils.findRequiredViewAsType(source, R.id.tab_ranking, "field 'tabRanking'", CommonTabLayout.class);
    target.abl = Utils.findRequiredViewAsType(source, R.id.abl_ranking, "field 'abl'", AppBarLayout.class);
    target.cdl = Utils.findRequiredViewAsType(source, R.id.cdl_ranking, "field 'cdl'", CoordinatorLayout.class);
    // ivStart and flStart are the intro image and its overlay, which the activity hides after the
    // delayed fade.
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_ranking_start, "field 'ivStart'", GifImageView.class);
    target.flStart = Utils.findRequiredViewAsType(source, R.id.fl_ranking_start, "field 'flStart'", FrameLayout.class);
    target.flRankingFragment = Utils.findRequiredViewAsType(source, R.id.fl_ranking_fragment, "field 'flRankingFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingActivity target = this.target;
    // Nulling target before the fields makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.llRules = null;
    target.rlTitle = null;
    target.tvTitleTop = null;
    target.tvTitle = null;
    target.tabRanking = null;
    target.abl = null;
    target.cdl = null;
    target.ivStart = null;
    target.flStart = null;
    target.flRankingFragment = null;

    viewRules.setOnClickListener(null);
    viewRules = null;
  }
}
