/*
 * Shows short toast messages through one shared Toast built from the application context, so a new
 * message replaces the text of the toast already on screen instead of stacking another. The static
 * fields keep that toast, the last message and the last show time between calls.
 */
package com.velnolix.masterleague.error;

import android.widget.Toast;

import com.velnolix.masterleague.base.MyApplication;

public class ToastUtil {
    private static Toast toast = null;
    private static String lastMessage;
    private static long lastShowTime = 0;
    private static long currentTime = 0;

    public static void show(int resId) {
        showMessage(MyApplication.getInstance().getString(resId));
    }

    public static void showMessage(String msg) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
            toast.show();
            currentTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            // A message equal to the stored one keeps the current text and only calls show again;
            // a different one is stored and set as the new text first.
            if (msg.equals(lastMessage)) {
                if (currentTime - lastShowTime > 0) {
                    toast.show();
                }
            } else {
                lastMessage = msg;
                toast.setText(msg);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }
}
