/*
 * Looks up the gift-exchange screen's views inside a root view and stores them in the activity's
 * fields. It also routes clicks on the add, subtract, exchange-now and select-address views to the
 * activity's onViewClicked. The constructor does all lookups and listener wiring at once. unbind
 * later clears both the activity's fields and the four listeners, and it can succeed only once,
 * because the binding holds the activity only between those two calls.
 */
package com.velnolix.masterleague.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;

/**
 * Holds the bound activity and the four clickable views, so that unbind can detach their listeners
 * after the activity's own fields are nulled.
 */
public class GiftExchangeActivity_ViewBinding implements Unbinder {
  private GiftExchangeActivity target;

  private View viewAdd;

  private View viewSub;

  private View viewExchangeNow;

  private View viewSelectAddress;

  /**
   * Searches the whole window's decor view, so this must run after the activity's layout is set;
   * otherwise the required lookups fail.
   */
  @UiThread
  public GiftExchangeActivity_ViewBinding(GiftExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftExchangeActivity_ViewBinding(final GiftExchangeActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener: the view is found once,
    // cast for the field, and kept for unbind.
    View view;
    target.ivGiftImage = Utils.findRequiredViewAsType(source, R.id.iv_gift_exchange_gift_image, "field 'ivGiftImage'", ImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_exchange_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_diamond_price, "field 'tvPrice'", TextView.class);
    // Each findRequired call throws an exception naming the field or method when the id is missing
    // from the layout, and castView throws if the view is not an ImageView; the description string
    // is used only in that message.
    view = Utils.findRequiredView(source, R.id.iv_gift_exchange_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_gift_exchange_add, "field 'ivAdd'", ImageView.class);
    viewAdd = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap on add reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_exchange_gift_num, "field 'tvGiftNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_gift_exchange_sub, "field 'ivSub' and method 'onViewClicked'");
    target.ivSub = Utils.castView(view, R.id.iv_gift_exchange_sub, "field 'ivSub'", ImageView.class);
    viewSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDiamondNumPay = Utils.findRequiredViewAsType(source, R.id.tv_diamond_num_pay, "field 'tvDiamondNumPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_gift_exchange_exchange_now, "field 'btnExchangeNow' and method 'onViewClicked'");
    target.btnExchangeNow = Utils.castView(view, R.id.btn_gift_exchange_exchange_now, "field 'btnExchangeNow'", TextView.class);
    viewExchangeNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSelectAddress = Utils.findRequiredViewAsType(source, R.id.tv_gift_exchange_select_address, "field 'tvSelectAddress'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_gift_exchange_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_gift_exchange_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_gift_exchange_address, "field 'tvAddress'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_gift_exchange_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_gift_exchange_stock, "field 'tvStock'", TextView.class);
    // The address row is bound only for its click; no activity field refers to it, so
    // viewSelectAddress is the one reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_gift_exchange_select_address, "method 'onViewClicked'");
    viewSelectAddress = view;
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
    GiftExchangeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGiftImage = null;
    target.tvGiftName = null;
    target.tvPrice = null;
    target.ivAdd = null;
    target.tvGiftNum = null;
    target.ivSub = null;
    target.tvDiamondNumPay = null;
    target.btnExchangeNow = null;
    target.tvSelectAddress = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.tvStock = null;

    // Listeners are removed because each anonymous listener holds the activity, which would
    // otherwise stay reachable from the views.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewSub.setOnClickListener(null);
    viewSub = null;
    viewExchangeNow.setOnClickListener(null);
    viewExchangeNow = null;
    viewSelectAddress.setOnClickListener(null);
    viewSelectAddress = null;
  }
}
