package com.velnolix.masterleague.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.r;
import android.support.v4.app.w;

import java.util.List;

/**
 * Switches among fragments created from fragmentClasses. Each fragment is tagged with its class
 * name so it can be found again.
 */
public class FragmentSwitcher {

    private n fragmentManager;
    private int containerId;

    private List<Class<?>> fragmentClasses;

    public FragmentSwitcher(n fragmentManager,int containerId,List<Class<?>> fragmentClasses){
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragmentClasses = fragmentClasses;
    }

    /**
     * When showingFragment is null, index is ignored and the fragment at position 0 is used.
     * Callers should pass the returned fragment as showingFragment next time.
     */
    public Fragment switchTo(int index,Fragment showingFragment){
        w transaction = fragmentManager.i().a();

        Fragment nextFragment;
        if(showingFragment==null){
            nextFragment = getFragment(0);
            transaction.c(nextFragment).i();
        }else{
            nextFragment = getFragment(index);
            transaction.b(showingFragment).c(nextFragment).i();
        }

        return nextFragment;
    }

    /**
     * index must be within fragmentClasses. A fragment is created only when none is found under
     * its class-name tag, which needs a public no-argument constructor.
     */
    public Fragment getFragment(int index){
        r manager = fragmentManager.i();
        w transaction = manager.a();

        // reuse an already added fragment, tagged by its class name
        Fragment fragment = manager.a(fragmentClasses.get(index).getName());
        if(fragment==null){
            try {
                fragment = (Fragment) fragmentClasses.get(index).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The class name is used as the tag so the lookup above finds this instance on later
            // calls.
            transaction.a(containerId,fragment,fragmentClasses.get(index).getName());
            transaction.i();
        }

        return fragment;
    }
}
