/*
 * Runs one download through DownloadService's machinery and, when it finishes, hands the
 * downloaded package to the installer. The listener from createDownloadCallback is the only place
 * this class acts on the result: on completion it reads the first queued file, marks its
 * notification done, starts the installer and stops the service; on cancel it only stops the
 * service. installApk is static and uses the application context, so it can be called without a
 * running service.
 */
package com.velnolix.masterleague.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.bean.DownloadFileBean;
import com.velnolix.masterleague.net.FileDownloader;

import java.io.File;

/**
 * Downloads the update package with a progress notification, then opens the system installer.
 */
public class UpdateService extends DownloadService {

    /**
     * From API 24 on the file goes to the installer through the app's FileProvider.
     */
    public static void installApk(String apkPath) {
        Context context = MyApplication.getInstance();
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The context is the application rather than an activity, and starting an activity from a
        // non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider"; getUriForFile throws
            // IllegalArgumentException when no provider has that authority or the file lies
            // outside its configured paths.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // The installer gets read access to this content URI only through this grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        // The package-archive MIME type is what routes the VIEW intent to the installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    FileDownloader.DownloadListener createDownloadCallback() {
        return new FileDownloader.DownloadListener() {
            @Override
            public void onComplete() {
                // Only the first entry of downloadFiles is used, so the package must be the first
                // queued file.
                DownloadFileBean bean = downloadFiles.get(0);
                // The bean's hash code is the notification id here; the call reports 100 with the
                // flag set.
                showProgressNotification(bean.hashCode(), 100, true);
                // The full path is the bean's folder and file name joined by a single slash.
                installApk(bean.getPath() + "/" + bean.getFileName());
                // The service stops right after the installer is started, since nothing more is
                // downloaded.
                stopSelf();
            }

            @Override
            public void onCancel() {
                stopSelf();
            }
        };
    }

    @Override
    protected boolean shouldNotifyProgress() {
        // Turns on progress notifications for this subclass.
        return true;
    }
}
