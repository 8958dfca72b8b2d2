package com.velnolix.masterleague.crash;

import android.os.Looper;

import com.velnolix.masterleague.util.AppLogger;

/**
 * Process-wide singleton that replaces the default uncaught-exception handler for every thread.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler{
    private static final String TAG = "CrashHandler";
    private static CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the previously installed handler so unmatched crashes still reach it. Call this once,
     * because a second call would store this handler as its own fallback.
     */
    public void install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // "view not attached" crashes off the main thread are only logged; everything else, and any
        // crash of the main thread (its looper has ended), goes to the previous handler
        if (t != Looper.getMainLooper().getThread()
                && e.getCause() != null && e.getCause().toString().contains("view not attached")) {
            AppLogger.log(TAG, e.toString());
        } else if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
