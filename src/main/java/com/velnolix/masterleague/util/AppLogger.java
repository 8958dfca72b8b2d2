/*
 * Thin wrappers over Log.d: one form uses the fixed tag, the other takes the tag from the caller.
 */
package com.velnolix.masterleague.util;

import android.util.Log;

/**
 * Debug log under the app's tag; the first of several parts is the tag when more are given.
 */
public class AppLogger {
    private static final String TAG = "MasterLeague";

    public static void log(String msg) {
        // String.valueOf turns a null message into "null", because Log.d throws on a null message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
