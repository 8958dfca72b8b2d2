/*
 * Binds twenty views of MyDiamondActivity for Butter Knife by looking each one up under a source
 * view, casting it to the field's type and assigning it to the activity. No listeners are attached
 * here, so the back view and the tabs get their behaviour in the activity itself. unbind nulls the
 * same twenty fields and throws if the bindings were already cleared.
 */
package com.velnolix.masterleague.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.MyScrollView;
import com.velnolix.masterleague.customView.TableView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyDiamondActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and used to null the activity's fields.
   */
  private MyDiamondActivity target;

  @UiThread
  public MyDiamondActivity_ViewBinding(MyDiamondActivity target) {
    // With no source given, lookups run under the window's decor view, so the activity's layout
    // must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDiamondActivity_ViewBinding(MyDiamondActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // change that drops or retypes one of these views fails here at bind time.
    target.tvHavaNum = Utils.findRequiredViewAsType(source, R.id.tv_my_diamond_hava_num, "field 'tvHavaNum'", TextView.class);
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_my_diamond_all_num, "field 'tvAllNum'", TextView.class);
    target.tvExchangedNum = Utils.findRequiredViewAsType(source, R.id.tv_my_diamond_exchanged_num, "field 'tvExchangedNum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flMyDiamond = Utils.findRequiredViewAsType(source, R.id.fl_my_diamond, "field 'flMyDiamond'", FrameLayout.class);
    target.rflMyDiamond = Utils.findRequiredViewAsType(source, R.id.rfl_my_diamond, "field 'rflMyDiamond'", SmartRefreshLayout.class);
    target.tabMyDiamond = Utils.findRequiredViewAsType(source, R.id.tab_my_diamond, "field 'tabMyDiamond'", CommonTabLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_my_diamond_top, "field 'rlTop'", RelativeLayout.class);
    // The scroll view is bound as the custom MyScrollView because the activity calls
    // bindScrollFade on it.
    target.svMyDiamond = Utils.findRequiredViewAsType(source, R.id.sv_my_diamond, "field 'svMyDiamond'", MyScrollView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.llGetway = Utils.findRequiredViewAsType(source, R.id.ll_my_diamond_getway, "field 'llGetway'", LinearLayout.class);
    target.llExchangeRecord = Utils.findRequiredViewAsType(source, R.id.ll_my_diamond_exchange_record, "field 'llExchangeRecord'", LinearLayout.class);
    // The exchange record list must be a SwipeMenuRecyclerView. The activity then gives it a
    // non-scrolling layout manager and a new adapter on each load.
    target.rvExchangeRecord = Utils.findRequiredViewAsType(source, R.id.rv_exchange_record, "field 'rvExchangeRecord'", SwipeMenuRecyclerView.class);
    target.tvGetway = Utils.findRequiredViewAsType(source, R.id.tv_getway, "field 'tvGetway'", TableView.class);
    target.tvItem1_2 = Utils.findRequiredViewAsType(source, R.id.tv_my_diamond_getway_item1_2, "field 'tvItem1_2'", TextView.class);
    target.tvItem2_2 = Utils.findRequiredViewAsType(source, R.id.tv_my_diamond_getway_item2_2, "field 'tvItem2_2'", TextView.class);
    target.tvItem3_2 = Utils.findRequiredViewAsType(source, R.id.tv_my_diamond_getway_item3_2, "field 'tvItem3_2'", TextView.class);
    target.tvItem4_2 = Utils.findRequiredViewAsType(source, R.id.tv_my_diamond_getway_item4_2, "field 'tvItem4_2'", TextView.class);
    target.tvItem6_2 = Utils.findRequiredViewAsType(source, R.id.tv_my_diamond_getway_item6_2, "field 'tvItem6_2'", TextView.class);
    // The end marker beside the list is not bound here, and the activity finds it with
    // findViewById instead.
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_exchange_record, "field 'tvNoRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDiamondActivity target = this.target;
    // A second call throws rather than passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The field is released first, and the local copy is then used to clear the activity's view
    // fields, leaving them null after teardown.
    this.target = null;

    target.tvHavaNum = null;
    target.tvAllNum = null;
    target.tvExchangedNum = null;
    target.tvTitle = null;
    target.flMyDiamond = null;
    target.rflMyDiamond = null;
    target.tabMyDiamond = null;
    target.rlTop = null;
    target.svMyDiamond = null;
    target.back = null;
    target.llGetway = null;
    target.llExchangeRecord = null;
    target.rvExchangeRecord = null;
    target.tvGetway = null;
    target.tvItem1_2 = null;
    target.tvItem2_2 = null;
    target.tvItem3_2 = null;
    target.tvItem4_2 = null;
    target.tvItem6_2 = null;
    target.tvNoRecord = null;
  }
}
