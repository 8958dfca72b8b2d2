/*
 * Serves as the base for started services that download one or more files. The start intent
 * carries either a single DownloadFileBean or a list of them. A single bean is wrapped in a list,
 * each file gets a progress listener, and each download starts with a callback supplied by the
 * subclass. Progress notifications appear only when a subclass returns true from
 * shouldNotifyProgress, and they are throttled to one every two seconds across all files.
 */
package com.velnolix.masterleague.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velnolix.masterleague.bean.DownloadFileBean;
import com.velnolix.masterleague.net.FileDownloader;
import com.velnolix.masterleague.net.ProgressResponseBody;
import com.velnolix.masterleague.util.NotificationHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class DownloadService extends Service {
    protected List<DownloadFileBean> downloadFiles;
    protected FileDownloader downloader;
    private NotificationHelper notifier;
    /**
     * Shared by every file in the batch, so an update shown for one file at time 0 suppresses
     * updates for any file until 2000 ms later.
     */
    protected long lastProgressTime;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extra must be a DownloadFileBean or a List of them; anything else fails the cast or
        // later iteration.
        Serializable serializable = intent.getSerializableExtra("downloadFileBean");
        if (serializable instanceof DownloadFileBean) {
            downloadFiles = new ArrayList<>();
            downloadFiles.add(((DownloadFileBean) serializable));
        } else {
            //noinspection unchecked
            downloadFiles = (List<DownloadFileBean>) serializable;
        }
        // Each start command replaces the downloader, so stopDownloads cancels only the one from
        // the latest start.
        downloader = new FileDownloader();

        for (final DownloadFileBean file : downloadFiles) {
            file.setProgressListener(new ProgressResponseBody.ProgressListener() {
                @Override
                public void onProgress(long bytesRead, long contentLength, boolean done) {
                    // Progress in whole percent, e.g. 512 of 2048 bytes gives 25, reported only when
                    // the server sent a length; the file's hashCode serves as the notification id.
                    if (contentLength > 0)
                        onDownloadProgress(file.hashCode(), (int) (bytesRead * 100 / contentLength));
                }
            });

            // createDownloadCallback is called once per file, so each download gets its own
            // listener instance.
            downloader.download(file, createDownloadCallback());
        }

        // START_NOT_STICKY: if the process is killed, the service is not restarted to resume these
        // downloads.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void stopDownloads() {
        if (downloader != null) downloader.cancel();
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract FileDownloader.DownloadListener createDownloadCallback();


    protected boolean shouldNotifyProgress() {
        return false;
    }

    public void onDownloadProgress(int id, int progress) {
        // For example, with lastProgressTime at 10000, a call at 11500 is dropped and a call at
        // 12000 shows progress and moves the mark to 12000.
        if (shouldNotifyProgress() && System.currentTimeMillis() - lastProgressTime >= 2000) {
            lastProgressTime = System.currentTimeMillis();
            showProgressNotification(id, progress, false);
        }
    }

    /**
     * The NotificationHelper is created on first use; finished cancels the notification with that
     * id instead of updating it.
     */
    public void showProgressNotification(int id, int progress, boolean finished) {
        if (notifier == null) {
            notifier = new NotificationHelper(this);
        }
        if (finished) {
            notifier.cancelNotification(id);
        } else {
            notifier.showNotification(id, "下载", "下载" + progress + "%", progress);
        }
    }
}
