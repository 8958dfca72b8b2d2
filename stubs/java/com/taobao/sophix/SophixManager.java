// Stand-in for Alibaba Sophix (com.taobao.sophix.SophixManager): no patches; killProcessSafely closes
// the app's tasks (their activities) and then ends the process the platform way.
package com.taobao.sophix;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class SophixManager {
    private static final SophixManager instance = new SophixManager();

    public static SophixManager getInstance() {
        return instance;
    }

    public void killProcessSafely() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (Build.VERSION.SDK_INT >= 21)
                for (ActivityManager.AppTask task : ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks())
                    task.finishAndRemoveTask();
        } catch (Exception ignored) {
            // Without the application the process still ends below.
        }
        Process.killProcess(Process.myPid());
    }
}
