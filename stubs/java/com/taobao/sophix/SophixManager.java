// Stand-in for Alibaba Sophix (com.taobao.sophix.SophixManager): no patches; killProcessSafely ends
// the app's process the platform way.
package com.taobao.sophix;

import android.os.Process;

public class SophixManager {
    private static final SophixManager instance = new SophixManager();

    public static SophixManager getInstance() {
        return instance;
    }

    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
