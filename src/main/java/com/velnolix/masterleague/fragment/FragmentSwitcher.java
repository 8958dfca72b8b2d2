/*
 * Creates, caches and toggles fragments inside one container of a host activity, picking each
 * fragment by its position in a list of fragment classes. getFragment looks a fragment up by its
 * class-name tag, or instantiates and adds it if it is not there yet. switchTo hides the current
 * fragment and shows the picked one, then returns it so the caller can pass it back as
 * showingFragment on the next switch.
 */
package com.velnolix.masterleague.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentSwitcher {

    private FragmentActivity activity;
    private int containerId;

    private List<? extends Class<?>> fragmentClasses;

    public FragmentSwitcher(FragmentActivity activity,int containerId,List<? extends Class<?>> fragmentClasses){
        this.activity = activity;
        this.containerId = containerId;
        this.fragmentClasses = fragmentClasses;
    }

    public Fragment switchTo(int index,Fragment showingFragment){
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        Fragment nextFragment;
        // When nothing is showing yet, index is ignored and the first class in the list is shown.
        if(showingFragment==null){
            nextFragment = getFragment(0);
            transaction.show(nextFragment).commit();
        }else{
            nextFragment = getFragment(index);
            transaction.hide(showingFragment).show(nextFragment).commit();
        }

        return nextFragment;
    }

    public Fragment getFragment(int index){
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // reuse an already added fragment, tagged by its class name
        Fragment fragment = manager.findFragmentByTag(fragmentClasses.get(index).getName());
        if(fragment==null){
            try {
                // newInstance needs each class in the list to have a public no-argument
                // constructor.
                fragment = (Fragment) fragmentClasses.get(index).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            transaction.add(containerId,fragment,fragmentClasses.get(index).getName());
            // This add is committed in its own transaction before switchTo commits the show; both
            // go through the same manager, which runs them in commit order.
            transaction.commit();
        }

        return fragment;
    }
}
