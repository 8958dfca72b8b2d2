/*
 * Stores and reads int, String, long and boolean values in the app's private SharedPreferences
 * file, fetched through MyApplication on every call. Each setter writes one key and commits at
 * once. Each getter falls back to the given default when the key is missing, and the one-argument
 * getters supply 0, null, 0L or false as that default.
 */
package com.velnolix.masterleague.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnolix.masterleague.base.MyApplication;

/**
 * All keys live in one private file, "velnolixPreference", shared by every type. Reading a key with
 * a different type than it was stored with throws ClassCastException.
 */
public class PreferenceUtils {

    public static final String PREFERENCE_NAME = "velnolixPreference";

    public static void putInt(final String key, final int value) {
        // getSharedPreferences returns the same in-process instance for the same name, so
        // repeating the lookup in each method doesn't reopen the file.
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            // commit writes to disk synchronously and blocks the calling thread until it finishes;
            // its boolean result is not passed back to the caller.
            editor.commit();
        }
    }

    /**
     * 存放String
     */
    public static void putString(final String key, final String value) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * 存放Long
     */
    public static void putLong(final String key, final Long value) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // value must not be null, since it is unboxed for putLong.
            editor.putLong(key, value);
            editor.commit();
        }
    }


    /**
     * 存放Boolean
     */
    public static void putBoolean(final String key, final Boolean value) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (null != preferences) {
            SharedPreferences.Editor editor = preferences.edit();
            // value must not be null, since it is unboxed here.
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    /**
     * defaultValue must not be null, since it is unboxed for the lookup.
     */
    public static Boolean getBoolean(final String key, final Boolean defaultValue) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }


    public static String getString(final String key, final String defaultValue) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }


    public static int getInt(final String key, final int defaultValue) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static long getLong(final String key, final long defaultValue) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getLong(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * 0L is returned for a missing key, the same as a stored zero.
     */
    public static long getLong(final String key) {
        return getLong(key, 0L);
    }

    public static String getString(final String key) {
        // A missing key yields null, so callers must check the result.
        return getString(key, null);
    }

    public static int getInt(final String key) {
        return getInt(key, 0);
    }

    public static boolean getBoolean(final String key) {
        return getBoolean(key, false);
    }

}
