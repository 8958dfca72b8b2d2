/*
 * Prepares the X5 web engine as background work. onHandleWork runs on JobIntentService's worker
 * thread. It allows the core to be downloaded without Wi-Fi, then starts environment
 * initialization with a callback that logs whether the X5 core is in use.
 */
package com.velnolix.masterleague.service;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.velnolix.masterleague.util.AppLogger;
import com.tencent.smtt.sdk.QbSdk;

public class X5NetService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        initX5();
    }

    public void initX5() {
        // 允许非wifi环境下载x5内核
        QbSdk.setDownloadWithoutWifi(true);
        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                AppLogger.log("app", " onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // The application context is passed so the initialization does not hold this short-lived
        // service.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
}
