/*
 * Sets up process-wide state once in onCreate and exposes it through the static instance. The
 * activity tracker registered there answers the top-activity, alive and foreground queries below.
 */
package com.velnolix.masterleague.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.velnolix.masterleague.crash.CrashHandler;
import com.velnolix.masterleague.device.ActivityTracker;
import com.velnolix.masterleague.service.X5NetService;
import com.velnolix.masterleague.util.SoundPlayer;

/**
 * The application: screen size, the activity tracker, the crash handler, sounds, the X5 web core
 * and push set up once at start.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public int screenWidth;
    public int screenHeight;
    private ActivityTracker tracker;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Read once at start, in pixels; later display changes do not update these fields.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        tracker = new ActivityTracker();
        registerActivityLifecycleCallbacks(tracker);
        CrashHandler.getInstance().install();
        SoundPlayer.getInstance().init(this);
        // Runs X5NetService as background work with job id 1 and an empty intent, so start-up does
        // not wait for it.
        JobIntentService.enqueueWork(this, X5NetService.class, 1, new Intent());
        JPushInterface.init(this);
    }

    public Activity getTopActivity() {
        return tracker.getCurrentActivity();
    }

    public boolean hasActivityAlive() {
        return !tracker.isAllDestroyed();
    }

    public boolean isAppForeground() {
        return tracker.isForeground();
    }
}
