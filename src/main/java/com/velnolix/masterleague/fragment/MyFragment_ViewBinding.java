/*
 * Connects MyFragment to its inflated layout with ButterKnife. The constructor finds each required
 * view in source, casts it and assigns it to the fragment's fields. It also attaches debouncing
 * click listeners that all route to onViewClicked. The binding keeps its own references to the
 * seven clickable views so that unbind can detach their listeners. unbind clears both the
 * fragment's fields and the listeners, and it may run only once.
 */
package com.velnolix.masterleague.fragment;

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
import com.velnolix.masterleague.customView.MyScrollView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null means the bindings were already
   * cleared.
   */
  private MyFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners. The avatar is also a fragment
   * field, but this copy is still available after that field is cleared.
   */
  private View viewMsg;

  private View viewUserface;

  private View viewSetting;

  private View viewMydiamond;

  private View viewLv;

  private View viewUsername;

  private View viewEdit;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The avatar both fills ivUserface and receives a click listener, so its description names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_my_userface, "field 'ivUserface' and method 'onViewClicked'");
    target.ivUserface = Utils.castView(view, R.id.iv_my_userface, "field 'ivUserface'", ImageView.class);
    viewUserface = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open a screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_my_username, "field 'tvUsername'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_my_gender, "field 'ivGender'", ImageView.class);
    target.tvMydiamondNum = Utils.findRequiredViewAsType(source, R.id.tv_my_mydiamond_num, "field 'tvMydiamondNum'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_my_level, "field 'ivLevel'", ImageView.class);
    target.tvLvNum = Utils.findRequiredViewAsType(source, R.id.tv_my_lv_num, "field 'tvLvNum'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_my_age, "field 'tvAge'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_my_constellation, "field 'tvConstellation'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_my_area, "field 'tvArea'", TextView.class);
    target.tvStores = Utils.findRequiredViewAsType(source, R.id.tv_my_stores, "field 'tvStores'", TextView.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_my_msg_num, "field 'tvMsgNum'", TextView.class);
    target.rvMyClasses = Utils.findRequiredViewAsType(source, R.id.rv_my_classes, "field 'rvMyClasses'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // dv is declared as a plain View, so no cast is needed.
    target.dv = Utils.findRequiredView(source, R.id.dv_title, "field 'dv'");
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv_my, "field 'sv'", MyScrollView.class);
    // Views bound only for clicks are looked up and stored here, not on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_my_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_mydiamond, "method 'onViewClicked'");
    viewMydiamond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_lv, "method 'onViewClicked'");
    viewLv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_username, "method 'onViewClicked'");
    viewUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_edit, "method 'onViewClicked'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_my_msg, "method 'onViewClicked'");
    viewMsg = view;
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
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so they no longer refer to the discarded layout.
    target.ivUserface = null;
    target.tvUsername = null;
    target.ivGender = null;
    target.tvMydiamondNum = null;
    target.ivLevel = null;
    target.tvLvNum = null;
    target.tvAge = null;
    target.tvConstellation = null;
    target.tvArea = null;
    target.tvStores = null;
    target.tvMsgNum = null;
    target.rvMyClasses = null;
    target.tvTitle = null;
    target.dv = null;
    target.llTitle = null;
    target.sv = null;

    // Removes each click listener, which refers to the fragment, and then drops the view
    // reference.
    viewUserface.setOnClickListener(null);
    viewUserface = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewMydiamond.setOnClickListener(null);
    viewMydiamond = null;
    viewLv.setOnClickListener(null);
    viewLv = null;
    viewUsername.setOnClickListener(null);
    viewUsername = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
  }
}
