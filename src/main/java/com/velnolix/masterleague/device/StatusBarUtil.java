/*
 * Adjusts the status bar and reads system bar sizes for an activity's window, choosing a technique
 * by API level. On 21 and up the window colors the bar itself; on 19 and 20 the bar is made
 * translucent and a colored view of the bar's height is placed in the decor view. Dark status bar
 * icons are tried first through MIUI and Meizu hooks reached by reflection, then through the
 * standard light-status-bar flag. Bar heights come from the framework's own dimension resources,
 * looked up by name through the application's resources.
 */
package com.velnolix.masterleague.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velnolix.masterleague.base.MyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * Below API 19 neither branch runs, so nothing changes.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // The translucent flag must be cleared and the draws-system-bar-backgrounds flag set,
            // or setStatusBarColor has no visible effect; resetting visibility to
            // SYSTEM_UI_FLAG_VISIBLE also drops layout-fullscreen and light-bar flags set earlier,
            // such as by setTranslucentStatus.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            // Content is no longer drawn under the bar, so the root child stops reserving room for
            // it, and requestApplyInsets makes the change take effect right away.
            ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
                ViewCompat.requestApplyInsets(mChildView);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            // The bar cannot be colored directly here: it is made translucent, a colored view of
            // the bar's height is added to the decor view, and the content root is padded below
            // the bar through fitsSystemWindows.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View statusView = createStatusBarView(activity, statusColor);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(statusView);
            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
                    .getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }


    /**
     * Spans the full width and is exactly as tall as getStatusBarHeight reports, 0 if that lookup
     * fails.
     */
    private static View createStatusBarView(Activity activity, int color) {
        int statusBarHeight = getStatusBarHeight();
        View statusView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(color);
        return statusView;
    }

    /**
     * Returns pixels, or 0 below API 19 or when the framework resource is not found (id 0).
     */
    public static int getStatusBarHeight() {
        int statusHeight = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            int statusHeightId = MyApplication.getInstance().getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (statusHeightId > 0) {
                statusHeight = MyApplication.getInstance().getResources()
                        .getDimensionPixelSize(statusHeightId);
            }
        }
        return statusHeight;
    }

    /**
     * Tries the MIUI hook, then the Meizu hook, then on 23 and up the standard LIGHT_STATUS_BAR
     * flag; the first that succeeds ends the chain. On 19 to 22 with neither vendor hook nothing
     * changes.
     */
    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            boolean success = setMiuiDarkMode(activity, true);
            if (!success) {
                boolean meizuSuccess = setMeizuDarkMode(activity, true);
                if (!meizuSuccess && Build.VERSION.SDK_INT >= 23) {
                    // LAYOUT_FULLSCREEN lets content extend under the bar, so the root child is
                    // set to fit system windows to be padded back below it.
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    ViewGroup mContentView = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                    View mChildView = mContentView.getChildAt(0);
                    if (mChildView != null) {
                        ViewCompat.setFitsSystemWindows(mChildView, true);
                        ViewCompat.requestApplyInsets(mChildView);
                    }
                }
            }
        }
    }

    /**
     * Reads MIUI's dark-mode flag constant and calls the window's setExtraFlags(value, mask) by
     * reflection. With darkmode true the flag bits are set; with false, value 0 under the same
     * mask clears them. A missing class, field or method prints the trace and returns false.
     */
    static boolean setMiuiDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {

            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Toggles a dark-icon bit in the meizuFlags field of the window's layout params through
     * reflection and reapplies the params; returns false if either field is absent.
     */
    static boolean setMeizuDarkMode(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Example: with value 0b0101 and bit 0b0010, dark gives 0b0111 and light leaves
            // 0b0101; all other bits are kept.
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // lp was changed in place, and setAttributes is what makes the window apply it.
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lets content draw behind the status bar: on 21 and up through layout flags and a transparent
     * bar color, on 19 and 20 through the translucent-status flag, below 19 not at all. No view is
     * set to fit system windows here, so callers must pad their own content.
     */
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                window.getDecorView().setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Assumes an on-screen navigation bar only when the device has neither a permanent menu key
     * nor a hardware back key, and then returns the framework's navigation_bar_height in pixels as
     * a float; otherwise 0.
     */
    public static float getNavigationBarHeight() {
        boolean hasMenuKey = ViewConfiguration.get(MyApplication.getInstance()).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        if (!hasBackKey && !hasMenuKey) {
            Resources resources = MyApplication.getInstance().getResources();
            int barHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(barHeightId);
        }
        return 0.0f;
    }


}
