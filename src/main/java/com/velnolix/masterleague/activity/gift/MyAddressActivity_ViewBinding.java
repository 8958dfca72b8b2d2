/*
 * Binds the address screen's list, add button, title text and title divider into the activity's
 * fields, and sends clicks on the add button to onViewClicked. unbind clears those fields and the
 * listener, and it can run only once.
 */
package com.velnolix.masterleague.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.MyRecyclerView;

public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  /**
   * Kept only so unbind can remove the add button's listener.
   */
  private View viewAddNewAddress;

  @UiThread
  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    // Searches the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    target.rvMyAddress = Utils.findRequiredViewAsType(source, R.id.rv_my_address, "field 'rvMyAddress'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_my_address_add_new_address, "field 'btnAddNewAddress' and method 'onViewClicked'");
    target.btnAddNewAddress = Utils.castView(view, R.id.btn_my_address_add_new_address, "field 'btnAddNewAddress'", TextView.class);
    viewAddNewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // dv is bound as a plain View, so no type check is done on it.
    target.dv = Utils.findRequiredView(source, R.id.dv_title, "field 'dv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyAddress = null;
    target.btnAddNewAddress = null;
    target.tvTitle = null;
    target.dv = null;

    viewAddNewAddress.setOnClickListener(null);
    viewAddNewAddress = null;
  }
}
