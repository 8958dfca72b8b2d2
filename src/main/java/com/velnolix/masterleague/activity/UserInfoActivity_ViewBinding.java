/*
 * Connects the fifteen view fields of UserInfoActivity to their layout views by id. By default it
 * searches the activity's decor view; a second constructor takes any root view. No click listeners
 * are set, so unbind only clears the target and the fields. unbind may run once; a second call
 * throws.
 */
package com.velnolix.masterleague.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.MLImageView;
import com.velnolix.masterleague.customView.MyScrollView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // statusView and dvTitle are plain View fields, so findRequiredView needs no target type.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    // Typed lookups throw when the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dvTitle = Utils.findRequiredView(source, R.id.dv_title, "field 'dvTitle'");
    // The layout must really use MLImageView here and MyScrollView for sv, or these lookups throw.
    target.ivUserface = Utils.findRequiredViewAsType(source, R.id.iv_userinfo_userface, "field 'ivUserface'", MLImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_username, "field 'tvUsername'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_userinfo_gender, "field 'ivGender'", ImageView.class);
    target.tvDiamondNum = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_diamond_num, "field 'tvDiamondNum'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_userinfo_level, "field 'ivLevel'", ImageView.class);
    target.tvLvNum = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_lv_num, "field 'tvLvNum'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_age, "field 'tvAge'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_constellation, "field 'tvConstellation'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_area, "field 'tvArea'", TextView.class);
    target.tvStores = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_stores, "field 'tvStores'", TextView.class);
    target.rvClasses = Utils.findRequiredViewAsType(source, R.id.rv_userinfo_classes, "field 'rvClasses'", RecyclerView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv_userinfo, "field 'sv'", MyScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call stops at the check above.
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity holds no views after
    // unbinding.
    target.statusView = null;
    target.tvTitle = null;
    target.dvTitle = null;
    target.ivUserface = null;
    target.tvUsername = null;
    target.ivGender = null;
    target.tvDiamondNum = null;
    target.ivLevel = null;
    target.tvLvNum = null;
    target.tvAge = null;
    target.tvConstellation = null;
    target.tvArea = null;
    target.tvStores = null;
    target.rvClasses = null;
    target.sv = null;
  }
}
