/*
 * Reads version and channel details of the running app, version codes of package archives on disk,
 * and the device model and OS release. Each public method gets the application context from
 * MyApplication.getInstance() and passes it to the private lookups. Those lookups catch failures
 * and return null, 0 or an empty string instead of throwing.
 */
package com.velnolix.masterleague.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.velnolix.masterleague.base.MyApplication;

public class AppUtils {
    public static String getVersionName() {
        return getPackageInfo(MyApplication.getInstance()).versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo(MyApplication.getInstance()).versionCode;
    }

    /**
     * With a null archivePath it looks up the installed app by its own package name; otherwise it
     * parses the archive file at that path. Any exception is printed and null is returned.
     */
    private static PackageInfo getPackageInfo(Context context, String archivePath) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            if (null == archivePath) {
                pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            } else {
                pi = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_ACTIVITIES);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    private static PackageInfo getPackageInfo(Context context) {
        return getPackageInfo(context, null);
    }

    /**
     * Returns 0 when the file is absent or the archive can't be parsed, because reading
     * versionCode from a null result throws inside the try and is caught.
     */
    public static int getArchiveVersionCode(String path) {
        int versionCode = 0;
        if (StorageUtils.fileExists(path)) {
            try {
                versionCode = getPackageInfo(MyApplication.getInstance(), path).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getChannel() {
        return getMetaData(MyApplication.getInstance(), "UMENG_CHANNEL");
    }

    /**
     * 获取Meta metadata.
     */
    public static String getMetaData(Context context, String metaKey) {
        String metaData = null;
        // A null context returns null here, before the empty-string step below; every other path
        // returns a non-null string.
        if (context == null) {
            return metaData;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = null;
            if (packageManager != null) {
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            }
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    metaData = applicationInfo.metaData.getString(metaKey);
                }
            }
        } catch (Exception e) {

        }
        // A missing key, a non-String value (Bundle.getString gives null for those) or any caught
        // failure all end as an empty string.
        if (metaData == null || metaData.length() <= 0) {
            metaData = "";
        }
        return metaData;
    }

}
