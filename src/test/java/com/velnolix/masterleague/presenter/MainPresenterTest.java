/*
 * Drives MainActivity under Robolectric for the signed-in demo account and checks the app-update
 * flow that follows: whether UpdateAppDialog appears, what it shows and saves, and what its
 * buttons start. Tapping the right button usually starts UpdateService. The test then runs that
 * service by hand until it starts an ACTION_VIEW install of MasterLeague.apk from
 * StorageUtils.getStoragePath(). When a package already there reports a newer versionCode, the
 * button starts that install directly instead. The tests share state only through PreferenceUtils
 * keys ("updateBean", "check_version_time") and the shadows of the application and package
 * manager.
 */
package com.velnolix.masterleague.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.bean.DownloadFileBean;
import com.velnolix.masterleague.bean.UpdateBean;
import com.velnolix.masterleague.dialog.UpdateAppDialog;
import com.velnolix.masterleague.service.UpdateService;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.velnolix.masterleague.util.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check after the login check: the dialog, the download and the install. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {
    /**
     * Taken from MyApplication.getInstance() after the server and sign-in steps; its shadow
     * records the services and activities the code under test starts.
     */
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
        // Every test starts as the demo account with "new_user" false, so MainActivity opens in
        // that state.
        PreferenceUtils.putBoolean("new_user", false);
        app = MyApplication.getInstance();
    }

    /** Sets the installed build's versionCode (the server's release is 1). */
    private void installedVersion(int code) {
        // Edits the PackageInfo that the shadowed package manager hands back for this app, so the
        // update check reads code as the installed versionCode. With 0 against the release's 1,
        // the release is newer. Tests that skip this keep the default, which
        // sameVersionShowsNoDialog expects to match.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
    }

    private Dialog startAndWaitForUpdateDialog() throws Exception {
        // setup() takes the activity through create, start and resume, which starts the update
        // check. The dialog is polled for because it need not be showing yet when setup() returns.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerReleaseDownloadsWithNowAndInstalls() throws Exception {
        installedVersion(0);
        Dialog dialog = startAndWaitForUpdateDialog();
        assertEquals("发现新版本 1.0.0", ((TextView) dialog.findViewById(R.id.tv_dialog_simple_title)).getText().toString());
        // The served release fills the dialog's list with three rows.
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.rv_dialog_update_app)).getAdapter().getItemCount());
        // Settings reads the saved release back with Gson.
        UpdateBean saved = new Gson().fromJson(PreferenceUtils.getString("updateBean"), UpdateBean.class);
        assertEquals("1", saved.getVersion());
        assertEquals(1, saved.getType());

        // The right button starts the download: a toast and an UpdateService intent, which
        // getNextStartedService also removes from the shadow's queue.
        dialog.findViewById(R.id.btn_dialog_simple_right).performClick();
        assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());

        // Robolectric only records started services, so the test builds UpdateService from the
        // recorded intent and calls onStartCommand itself (flags 0, startId 1).
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        ShadowApplication shadowApp = shadowOf(app);
        // The install activity is polled for, not taken at once; peek leaves it queued for the
        // next line to take.
        TestSupport.waitFor(() -> shadowApp.peekNextStartedActivity() != null);
        Intent install = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(StorageUtils.getStoragePath(), "MasterLeague.apk");
        // A non-empty file shows the body was written to disk, not just that an install was
        // started.
        assertTrue(apk.length() > 0);
        assertTrue(install.getData().toString().endsWith("/MasterLeague.apk"));
    }

    @Test
    public void downloadOfAnEmptyBodyStillEnds() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A response length of -1 sends the headers with no body, so the download gets zero bytes.
        files.createContext("/", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
        files.start();
        try {
            String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/MasterLeague.apk";
            // Starts UpdateService directly with a DownloadFileBean that points at the local
            // server, skipping the dialog. The only check is that waitFor returns, meaning the
            // install activity is still started after an empty download.
            Robolectric.buildService(UpdateService.class, new Intent(app, UpdateService.class)
                    .putExtra("downloadFileBean", new DownloadFileBean(url, "MasterLeague.apk"))).create().startCommand(0, 1);
            TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        } finally {
            // Stopped in finally with no delay, so the port is freed even when the wait throws.
            files.stop(0);
        }
    }

    @Test
    public void downloadedPackageNewerThanInstalledIsInstalledAtOnce() throws Exception {
        String path = StorageUtils.getStoragePath() + "/MasterLeague.apk";
        // Creates an empty MasterLeague.apk where the download would go; only the archive info
        // registered for this path below decides the version read from it.
        new FileOutputStream(path).close();
        PackageInfo archive = new PackageInfo();
        archive.versionCode = 2;
        // getPackageArchiveInfo for this path now returns versionCode 2, above the release's 1.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(path, archive);

        startAndWaitForUpdateDialog().findViewById(R.id.btn_dialog_simple_right).performClick();
        // No UpdateService was started: the package already on disk is newer, so it goes straight
        // to install without downloading.
        assertNull(shadowOf(app).getNextStartedService());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().toString().endsWith("/MasterLeague.apk"));
    }

    @Test
    public void updateDialogShowsAtMostOnceAMinute() throws Exception {
        installedVersion(0);
        Dialog first = startAndWaitForUpdateDialog();
        // Dismissed with the left button, so any later dialog is a new instance.
        first.findViewById(R.id.btn_dialog_simple_left).performClick();

        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        // A second MainActivity within the minute shows no dialog: the latest dialog is still the
        // first one.
        assertEquals(first, ShadowDialog.getLatestDialog());

        // Moves the saved check time 61,000 ms back, past the 60,000 ms window, so the next
        // MainActivity checks again and shows a new UpdateAppDialog.
        PreferenceUtils.putLong("check_version_time", System.currentTimeMillis() - 61 * 1000);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != first);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The saved "updateBean" shows that the check has answered. settle then lets any dialog it
        // would open appear before asserting that none did.
        TestSupport.waitFor(() -> PreferenceUtils.getString("updateBean") != null);
        TestSupport.settle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
