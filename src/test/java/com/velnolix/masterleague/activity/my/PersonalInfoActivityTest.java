/*
 * Drives the profile edit screen end to end against a stub server, and checks each outcome by
 * reading the server's stored profile afterwards rather than trusting the screen. Every test
 * reaches the screen from the My tab of a freshly built MainActivity, then edits fields through
 * real clicks and picker dialogs. Saving only happens on back, so each test presses back and waits
 * for the activity to finish or for a toast. Failure paths check that the screen stays open and
 * that the server still holds the demo user's original values.
 */
package com.velnolix.masterleague.activity.my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.bean.UploadUserfaceBean;
import com.velnolix.masterleague.util.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    /**
     * Shared with serverProfile, which queries it directly to see what was actually saved.
     */
    private StubServer server;
    private MainActivity main;
    private PersonalInfoActivity edit;

    @Before
    public void setUp() throws Exception {
        // The stub server must be running before any activity is built, because every screen loads
        // its data from it.
        server = TestSupport.server();
        TestSupport.signInDemo();
        PreferenceUtils.putBoolean("new_user", false);
    }

    /** My tab -> edit row -> the edit screen with the loaded profile. */
    private void openFromMyTab() throws Exception {
        // Index 2 of the tab bar is the My tab; the test waits for the username to show, which
        // means the profile has finished loading.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(2).performClick();
        TestSupport.waitFor(() -> "李明".equals(text(main, R.id.tv_my_username)));
        main.findViewById(R.id.rl_my_edit).performClick();
        // Starting from the intent MainActivity actually fired gives the edit screen the same
        // extras a user's tap would give it.
        edit = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Posts an empty form with the stored cliId header and returns the "result" object, so
     * assertions see the server's state independently of any UI.
     */
    private JSONObject serverProfile() throws Exception {
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/member/getUserInfo")
                .header("cliId", PreferenceUtils.getString("cliId", "")).post(new FormBody.Builder().build()).build())
                .execute().body().string()).getJSONObject("result");
    }

    /** Sets the wheels of the picker dialog the row opened and confirms. */
    private void pick(int row, int... values) throws Exception {
        // Remembering the previous dialog lets the wait below tell a freshly opened picker from
        // one left over from an earlier pick.
        Dialog before = ShadowDialog.getLatestDialog();
        edit.findViewById(row).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The counter starts at {0}, so the values are handed to the dialog's NumberPicker wheels
        // in layout order.
        setWheels(dialog.findViewById(android.R.id.custom), values, new int[]{0});
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the confirm button posts, so the row's text is updated before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the view tree depth first; next is a one-element array so that every recursive call
     * advances the same wheel counter.
     */
    private static void setWheels(View v, int[] values, int[] next) {
        // A DatePicker takes values[0..2] as year, zero-based month and day, and does not advance
        // the counter.
        if (v instanceof DatePicker) {
            ((DatePicker) v).updateDate(values[0], values[1], values[2]);
        } else if (v instanceof NumberPicker) {
            // A negative value skips its wheel but still uses up its slot, so pick(row, -1, -1, 0)
            // changes only the third wheel.
            if (values[next[0]] >= 0) ((NumberPicker) v).setValue(values[next[0]]);
            next[0]++;
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) setWheels(((ViewGroup) v).getChildAt(i), values, next);
        }
    }

    @Test
    public void fieldsFilledAndUnchangedBackJustCloses() throws Exception {
        openFromMyTab();
        assertEquals("李明", text(edit, R.id.et_personalInfo_name));
        assertEquals("上海徐汇旗舰店", text(edit, R.id.et_personalInfo_store));
        assertEquals("男", text(edit, R.id.tv_personalInfo_gender));
        assertEquals("1992年05月18日", text(edit, R.id.tv_personalInfo_birthday));
        assertEquals("上海市 上海市 徐汇区", text(edit, R.id.tv_personalInfo_area));
        // Nothing was edited, so back finishes at once and no request is sent.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        TestSupport.settle();
        // A null latest toast shows that no save message was ever shown.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editedProfileSavedOnBackAndShownOnMyTab() throws Exception {
        openFromMyTab();
        ((EditText) edit.findViewById(R.id.et_personalInfo_name)).setText("李明明");
        ((EditText) edit.findViewById(R.id.et_personalInfo_store)).setText("上海静安店");
        // Wheel value 1 is expected to be stored as sex "2", as the assertion further down shows.
        pick(R.id.rl_personalInfo_gender, 1);
        // DatePicker months are zero-based, so (1990, 0, 2) becomes 1990年01月02日.
        pick(R.id.rl_personalInfo_birthday, 1990, 0, 2);
        pick(R.id.rl_personalInfo_area, -1, -1, 0);
        // The area text is read from the screen, so the saved address is compared with whatever
        // the first two wheels were already showing.
        String area = text(edit, R.id.tv_personalInfo_area);
        edit.onBackPressed();
        // The save is asynchronous; the activity finishes only after the server accepts it.
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = serverProfile();
        assertEquals("李明明", saved.getString("realName"));
        assertEquals("上海静安店", saved.getString("store"));
        assertEquals("2", saved.getString("sex"));
        assertEquals("1990年01月02日", saved.getString("birthday"));
        assertEquals(area, saved.getString("address"));
        assertEquals("310101", saved.getString("districtId"));
        // Settling lets MainActivity reload, so the My tab shows the new name and store.
        TestSupport.settle();
        assertEquals("李明明", text(main, R.id.tv_my_username));
        assertEquals("上海静安店", text(main, R.id.tv_my_stores));
    }

    /** A picture as the picker's crop leaves it: a JPEG of noisy pixels. */
    private String pictureFile() throws Exception {
        // The file goes in the activity's cache directory, standing in for the place a crop result
        // would be written.
        File file = new File(edit.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // A fixed seed makes the noise the same on every run; noise compresses poorly, so the
        // quality-100 JPEG is large.
        Random random = new Random(1);
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 300; x++) bitmap.setPixel(x, y, random.nextInt() | Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Picks the avatar through the picker screen and hands its result back. */
    private void pickAvatar(String path) {
        // The head row must launch ImageGridActivity; the assertion below fails if any other
        // screen opens.
        edit.findViewById(R.id.rl_personalInfo_head).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = path;
        // The chosen item goes back in a one-element ArrayList under "extra_result_items", with
        // result code 1004.
        shadowOf(edit).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", new ArrayList<>(Collections.singletonList(item))));
    }

    @Test
    public void newAvatarCompressedUploadedAndSaved() throws Exception {
        openFromMyTab();
        String path = pictureFile();
        long original = new File(path).length();
        pickAvatar(path);
        edit.onBackPressed();
        TestSupport.waitFor(edit::isFinishing);
        String url = serverProfile().getString("headImgUrl");
        // The saved URL must be an object under /oss/avatar/ named with 32 lowercase hex
        // characters and a .jpg ending.
        assertTrue(url, url.matches(".*/oss/avatar/[0-9a-f]{32}\\.jpg"));
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        // FF D8 is the JPEG start-of-image marker; being smaller than the original shows the app
        // re-encoded the picture before uploading it.
        assertTrue(served[0] == (byte) 0xFF && served[1] == (byte) 0xD8 && served.length < original); // a smaller JPEG
    }

    @Test
    public void uploadSettingsWithoutTokenToldAsFailedUpload() throws Exception {
        openFromMyTab();
        pickAvatar(pictureFile());
        // Upload settings with an endpoint and bucket but no token are fed straight in, and this
        // must end in the failed-upload toast.
        edit.onUploadInfoLoaded(new Gson().fromJson("{\"endpoint\":\"" + server.baseUrl() + "\",\"bucketName\":\"avatar\"}", UploadUserfaceBean.class));
        TestSupport.waitFor(() -> "上传头像失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed upload keeps the screen open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void refusedSaveIsToldAndBackRetries() throws Exception {
        openFromMyTab();
        // A birthday in 2990 is sent on back, and the server refuses it with the message the test
        // waits for.
        pick(R.id.rl_personalInfo_birthday, 2990, 0, 1);
        edit.onBackPressed();
        TestSupport.waitFor(() -> "生日不能晚于今天".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // The refused request left the stored birthday unchanged.
        assertEquals("1992年05月18日", serverProfile().getString("birthday"));
        // Month index 4 is May, so (1992, 4, 19) gives 1992年05月19日; a second back retries the save
        // and succeeds.
        pick(R.id.rl_personalInfo_birthday, 1992, 4, 19);
        edit.onBackPressed();
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("1992年05月19日", serverProfile().getString("birthday"));
    }

    @Test
    public void failedLoadIsToldAndNothingSaved() throws Exception {
        // The screen is built directly under user id "u0"; the server answers that this user does
        // not exist.
        PreferenceUtils.putString("userId", "u0");
        edit = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        // After a failed load, back just closes, and the server's name is unchanged.
        assertEquals("李明", serverProfile().getString("realName"));
    }
}
