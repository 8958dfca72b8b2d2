/*
 * Binds MyLevelActivity's annotated view fields to views looked up by id, and clears them again.
 * The one-argument constructor searches from the activity window's decor view. The two-argument
 * constructor looks up each id under source, checks the view's type and stores it on the activity.
 * unbind drops the activity reference first and then nulls every field, so a second unbind throws
 * IllegalStateException.
 */
package com.velnolix.masterleague.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.customView.LvProgressView;
import com.velnolix.masterleague.customView.MyScrollView;
import com.velnolix.masterleague.customView.TableView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyLevelActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. Null means the bindings have already been
     * released.
     */
    private MyLevelActivity target;

    @UiThread
    public MyLevelActivity_ViewBinding(MyLevelActivity target) {
        // The decor view is the window's root, so every id in the activity's content layout can be
        // found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyLevelActivity_ViewBinding(MyLevelActivity target, View source) {
        this.target = target;

        // Throws when the id is absent or the view has a different type. The quoted field name is
        // used in that exception message.
        target.rflMyLevel = Utils.findRequiredViewAsType(source, R.id.rfl_my_level, "field 'rflMyLevel'", SmartRefreshLayout.class);
        target.tabMyLevel = Utils.findRequiredViewAsType(source, R.id.tab_my_level, "field 'tabMyLevel'", CommonTabLayout.class);
        target.svMyLevel = Utils.findRequiredViewAsType(source, R.id.sv_my_level, "field 'svMyLevel'", MyScrollView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_my_lv_top, "field 'rlTop'", RelativeLayout.class);
        target.tvExperienceValue = Utils.findRequiredViewAsType(source, R.id.tv_my_level_experience_value, "field 'tvExperienceValue'", TextView.class);
        target.tvLv = Utils.findRequiredViewAsType(source, R.id.tv_my_level_lv, "field 'tvLv'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivLv = Utils.findRequiredViewAsType(source, R.id.iv_my_level_lv, "field 'ivLv'", ImageView.class);
        target.pvLevel = Utils.findRequiredViewAsType(source, R.id.pv_my_level, "field 'pvLevel'", LvProgressView.class);
        target.llGetway = Utils.findRequiredViewAsType(source, R.id.ll_my_level_getway, "field 'llGetway'", LinearLayout.class);
        target.llIntroduced = Utils.findRequiredViewAsType(source, R.id.ll_my_level_introduced, "field 'llIntroduced'", LinearLayout.class);
        target.tvGetway = Utils.findRequiredViewAsType(source, R.id.tv_getway, "field 'tvGetway'", TableView.class);
        target.tvItem1_2 = Utils.findRequiredViewAsType(source, R.id.tv_my_level_get_way_item1_2, "field 'tvItem1_2'", TextView.class);
        target.tvItem2_2 = Utils.findRequiredViewAsType(source, R.id.tv_my_level_get_way_item2_2, "field 'tvItem2_2'", TextView.class);
        target.tvItem3_2 = Utils.findRequiredViewAsType(source, R.id.tv_my_level_get_way_item3_2, "field 'tvItem3_2'", TextView.class);
        target.tvItem5_2 = Utils.findRequiredViewAsType(source, R.id.tv_my_level_get_way_item5_2, "field 'tvItem5_2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLevelActivity t = this.target;
        // Guards against a double unbind. target is nulled on the first call, so a second call
        // fails here.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so the guard above trips on any later call.
        this.target = null;

        // Nulling each field releases the activity's references to its views once the bindings are
        // cleared.
        t.rflMyLevel = null;
        t.tabMyLevel = null;
        t.svMyLevel = null;
        t.rlTop = null;
        t.tvExperienceValue = null;
        t.tvLv = null;
        t.tvTitle = null;
        t.ivLv = null;
        t.pvLevel = null;
        t.llGetway = null;
        t.llIntroduced = null;
        t.tvGetway = null;
        t.tvItem1_2 = null;
        t.tvItem2_2 = null;
        t.tvItem3_2 = null;
        t.tvItem5_2 = null;
    }
}
