/*
 * Opens RefiningDetailActivity for a topic from the stub server and shares it through the board
 * that the share icon opens. The ShareAction stub records the last platform and UMWeb card in
 * static fields, which the tests read. setUp clears lastMedia, so null there means nothing has
 * been shared yet in this test. The moments entry shares at once and the server counts it, while
 * the QQ entry first waits for both storage permissions through the RxPermissions fragment.
 */
package com.velnolix.masterleague.share;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.homepage.RefiningDetailActivity;
import com.velnolix.masterleague.bean.RefiningBean;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a refining topic from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    private StubServer server;
    private RefiningBean topic;
    private RefiningDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.signInDemo();
        // Static, so without this it could still hold a card shared by an earlier test.
        ShareAction.lastMedia = null;
        // The first topic as the refining list receives it.
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/member/subjectList")
                .header("cliId", PreferenceUtils.getString("cliId")).post(new FormBody.Builder().build()).build())
                .execute().body().string();
        // The topic is element 0 of "result" in the subjectList answer, fetched with the signed-in
        // cliId and an empty form. The test's expectations therefore come from the same data the
        // list screen gets.
        topic = new Gson().fromJson(new JSONObject(body).getJSONArray("result").getString(0), RefiningBean.class);
        // The topic travels in the "refiningBean" extra; get() returns the resumed activity.
        activity = Robolectric.buildActivity(RefiningDetailActivity.class,
                new Intent().putExtra("refiningBean", topic)).setup().get();
    }

    /** Taps the share icon and picks the board's entry at the given position. */
    private void shareTo(int position) {
        activity.findViewById(R.id.iv_refining_detail_share).performClick();
        // Idled so the board dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", shadowOf(board).getTitle().toString());
        // clickOnItem picks by position; idling again lets the share started by the pick run.
        shadowOf(board).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void momentsShareSendsTheCardAndReportsToServer() throws Exception {
        shareTo(1);
        UMWeb card = ShareAction.lastMedia;
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastPlatform);
        assertEquals(topic.getUrl(), card.toUrl());
        // The moments title is a fixed prefix, a "|", then the topic title.
        assertEquals("示例家居.大师联盟|" + topic.getTitle(), card.getTitle());
        assertEquals(topic.getDecribe(), card.getDescription());
        assertEquals(topic.getImage(), card.getThumbImage().toUrl());
        // Polled, since the report need not have reached the server when the share returns;
        // exactly one share must be counted for the demo phone.
        TestSupport.waitFor(() -> server.shares(TestSupport.DEMO_PHONE) == 1);
    }

    @Test
    public void qqShareWaitsForStoragePermission() throws Exception {
        shareTo(3);
        // Entry 3 shares nothing at first: RxPermissions asks for the storage permissions through
        // its headless fragment.
        assertNull(ShareAction.lastMedia);
        Fragment asker = activity.getFragmentManager().findFragmentByTag("RxPermissions");
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertTrue(asker != null);

        // Answers the request as the system would; with WRITE denied and READ granted, there is
        // still no share.
        asker.onRequestPermissionsResult(42, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertNull(ShareAction.lastMedia);

        // A second try asks again. With both permissions granted, the QQ share goes out, titled
        // with the bare topic title, unlike the moments card.
        shareTo(3);
        asker = activity.getFragmentManager().findFragmentByTag("RxPermissions");
        asker.onRequestPermissionsResult(42, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastPlatform);
        assertEquals(topic.getTitle(), ShareAction.lastMedia.getTitle());
    }
}
