/*
 * Shows one OverPassFragment in the fl_overpass_main container of activity_overpass.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.fragment.OverPassFragment;

public class OverpassActivity extends BaseActivity {

    @Override
    protected void initView() {
        OverPassFragment fragment = new OverPassFragment();//new一个fragment对象
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Any fragment already in the container is removed in the same transaction that adds the
        // new one, so only one fragment holds the container.
        if (fragmentManager.findFragmentById(R.id.fl_overpass_main) != null) {
            beginTransaction.remove(fragmentManager.findFragmentById(R.id.fl_overpass_main));
        }
        beginTransaction.add(R.id.fl_overpass_main, fragment);
        // commitAllowingStateLoss does not throw if the state has already been saved, but this
        // change may then be missing when the state is restored.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_overpass;
    }
}
