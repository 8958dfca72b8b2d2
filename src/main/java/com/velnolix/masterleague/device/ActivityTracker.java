/*
 * Tracks the app's activities by counting each lifecycle callback the framework reports, so state
 * is inferred from differences between counters rather than from any one activity. The
 * started/stopped, resumed/paused and created/destroyed pairs answer whether any activity is
 * visible, in front, or still alive, and the last resumed activity is kept for callers that need a
 * current one.
 */
package com.velnolix.masterleague.device;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private int createdCount;
    private int startedCount;
    private int stoppedCount;
    private int resumedCount;
    private int pausedCount;
    private int destroyedCount;

    /**
     * Held weakly so the last resumed activity can still be garbage-collected after it is
     * destroyed; it is replaced on each resume and never cleared on pause.
     */
    private WeakReference<Activity> activityRef;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        destroyedCount++;
    }

    public boolean isForeground() {
        // Example: A started, B started, A stopped gives 2 > 1, so the app still counts as in the
        // foreground.
        return startedCount > stoppedCount;
    }

    public boolean isResumed() {
        return resumedCount > pausedCount;
    }


    public boolean isAllDestroyed() {
        // True when every created activity has been destroyed, and also before any was created (0
        // >= 0).
        return destroyedCount >= createdCount;
    }

    public Activity getCurrentActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

}
