/*
 * Connects RaffleActivity's Butter Knife fields to the views in its layout and routes six
 * clickable views to the one onViewClicked(View) method, which branches on the view id. Views
 * bound only for clicks are kept in private fields so unbind can clear their listeners. Each
 * listener holds the activity, so unbind must clear all of them.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.LoopRecyclerView;
import com.velnolix.masterleague.customView.MyScrollView;

public class RaffleActivity_ViewBinding implements Unbinder {
  private RaffleActivity target;

  /**
   * Each of these fields holds a view that has a click listener; unbind nulls them after clearing
   * the listeners.
   */
  private View ivStartView;

  private View llMyDiamondView;

  private View ivSubView;

  private View ivAddView;

  private View tvMyAwardView;

  private View tvGiftMoreView;

  @UiThread
  public RaffleActivity_ViewBinding(RaffleActivity target) {
    // With only the activity given, the search for every id starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RaffleActivity_ViewBinding(final RaffleActivity target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_raffle_time, "field 'tvTime'", TextView.class);
    target.tvMydiamondNum = Utils.findRequiredViewAsType(source, R.id.tv_raffle_mydiamond_num, "field 'tvMydiamondNum'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_raffle_countdown, "field 'tvCountdown'", TextView.class);
    // iv_raffle_start is both a field and a click target, so it is found once and then cast. The
    // description names both uses in any missing-view error.
    view = Utils.findRequiredView(source, R.id.iv_raffle_start, "field 'ivStart' and method 'onViewClicked'");
    // castView throws if the view under this id is not an ImageView.
    target.ivStart = Utils.castView(view, R.id.iv_raffle_start, "field 'ivStart'", ImageView.class);
    ivStartView = view;
    // The clicked view is passed through because onViewClicked chooses its action by the view's
    // id. The debouncing listener drops clicks that come in before a pending one has been handled,
    // so one double tap on start sends a single draw request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType throws if the id is missing or has another type, so a layout change
    // that drops any of these views fails here, when the screen opens.
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_raffle_gift, "field 'rvGift'", RecyclerView.class);
    target.rvAwardRecord = Utils.findRequiredViewAsType(source, R.id.rv_raffle_award_record, "field 'rvAwardRecord'", LoopRecyclerView.class);
    target.tvWinning1 = Utils.findRequiredViewAsType(source, R.id.tv_raffle_winning1, "field 'tvWinning1'", TextView.class);
    target.tvWinning2 = Utils.findRequiredViewAsType(source, R.id.tv_raffle_winning2, "field 'tvWinning2'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv_raffle, "field 'sv'", MyScrollView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_raffle_top, "field 'llTop'", LinearLayout.class);
    target.tvBet = Utils.findRequiredViewAsType(source, R.id.tv_raffle_bet, "field 'tvBet'", TextView.class);
    // ll_raffle_my_diamond gets a click listener but no field. Its tap reaches onViewClicked and
    // matches no case.
    view = Utils.findRequiredView(source, R.id.ll_raffle_my_diamond, "method 'onViewClicked'");
    llMyDiamondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_raffle_sub, "method 'onViewClicked'");
    ivSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_raffle_add, "method 'onViewClicked'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_raffle_myaward, "method 'onViewClicked'");
    tvMyAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last click target; its tap sets result code 10019 and closes the activity.
    view = Utils.findRequiredView(source, R.id.tv_raffle_gift_more, "method 'onViewClicked'");
    tvGiftMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RaffleActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so views from a destroyed layout are not kept through the activity.
    target.tvTime = null;
    target.tvMydiamondNum = null;
    target.tvCountdown = null;
    target.ivStart = null;
    target.rvGift = null;
    target.rvAwardRecord = null;
    target.tvWinning1 = null;
    target.tvWinning2 = null;
    target.sv = null;
    target.llTop = null;
    target.tvBet = null;

    // Each click listener is removed before its view reference is dropped, so the views no longer
    // hold the activity through target.
    ivStartView.setOnClickListener(null);
    ivStartView = null;
    llMyDiamondView.setOnClickListener(null);
    llMyDiamondView = null;
    ivSubView.setOnClickListener(null);
    ivSubView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvMyAwardView.setOnClickListener(null);
    tvMyAwardView = null;
    tvGiftMoreView.setOnClickListener(null);
    tvGiftMoreView = null;
  }
}
