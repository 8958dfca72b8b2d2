/*
 * Checks the settings screen: the version label, entry rows to the profile and feedback screens,
 * switches that keep their state across visits, the cache size and its clearing, the update-check
 * label and dialog driven by a stored "updateBean" preference, and logout. Every test starts from
 * a running stub server and a signed-in demo user, and most build a fresh SettingActivity through
 * open().
 */
package com.velnolix.masterleague.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.activity.login.LoginActivity;
import com.velnolix.masterleague.bean.PersonalInfoBean;
import com.velnolix.masterleague.customView.SwitchView;
import com.velnolix.masterleague.dialog.UpdateAppDialog;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.velnolix.masterleague.util.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Reassigned by open(), so helpers always act on the most recently built screen.
     */
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
    }

    private SettingActivity open() {
        // Builds a new instance each time, so a reopened screen reads its state from preferences,
        // not from the old activity.
        return settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void versionShownAndEntriesToProfileAndFeedback() {
        PersonalInfoBean bean = new PersonalInfoBean();
        bean.setRealName("李明");
        // The bean passed in must be forwarded unchanged to the profile screen under the same
        // "personalinfoBean" key.
        settings = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("personalinfoBean", bean)).setup().get();
        assertEquals("1.0.0", text(R.id.tv_setting_version));
        click(R.id.rl_setting_personalInfo);
        Intent profile = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("李明", ((PersonalInfoBean) profile.getSerializableExtra("personalinfoBean")).getRealName());
        click(R.id.rl_setting_feedback);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesKeptForTheNextVisit() {
        open();
        // Defaults: tips sound off, vibration on.
        assertFalse(((SwitchView) settings.findViewById(R.id.sv_setting_tips_sound)).isOpened());
        assertTrue(((SwitchView) settings.findViewById(R.id.sv_setting_shock)).isOpened());
        click(R.id.sv_setting_tips_sound);
        click(R.id.sv_setting_shock);
        // The screen is finished and rebuilt, so the flipped switches can only come back if they
        // were stored.
        settings.finish();
        open();
        assertTrue(((SwitchView) settings.findViewById(R.id.sv_setting_tips_sound)).isOpened());
        assertFalse(((SwitchView) settings.findViewById(R.id.sv_setting_shock)).isOpened());
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        // A 2048-byte file in the storage path gives a known cache size.
        File junk = new File(StorageUtils.getStoragePath(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        open();
        // 2048 / 1024 = 2, shown with two decimals as "2.00KB"; the size is computed in the
        // background, hence the wait.
        TestSupport.waitFor(() -> "2.00KB".equals(text(R.id.tv_setting_clear_cache)));
        click(R.id.rl_setting_clear_cache);
        TestSupport.waitFor(() -> "0.00KB".equals(text(R.id.tv_setting_clear_cache)));
        assertEquals("已清除缓存！", ShadowToast.getTextOfLatestToast());
        // Clearing deletes the file itself, not just the label, and the label then shows "0.00KB".
        assertFalse(junk.exists());
    }

    @Test
    public void updateLabelFollowsTheKnownReleaseAndCheckShowsDialog() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's start-up stores the latest release under "updateBean"; the settings label
        // depends on that value.
        TestSupport.waitFor(() -> PreferenceUtils.getString("updateBean") != null);
        open();
        assertEquals("已是最新版本", text(R.id.tv_setting_update_check));
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.rl_setting_update_check);
        // When the app is already current, tapping check opens no new dialog, so the latest dialog
        // is still the same one.
        assertEquals(before, ShadowDialog.getLatestDialog());

        // A stored release with actualversion 1.1.0 is newer than the app's 1.0.0.
        PreferenceUtils.putString("updateBean", "{\"version\":\"2\",\"type\":0,\"actualversion\":\"1.1.0\",\"detailArray\":[]}");
        settings.finish();
        // The label is read when the screen opens, so the screen is rebuilt to pick up the new
        // value.
        open();
        assertEquals("发现新版本", text(R.id.tv_setting_update_check));
        click(R.id.rl_setting_update_check);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateAppDialog && dialog.isShowing());
        // The dialog title carries the stored actualversion.
        assertEquals("发现新版本 1.1.0", ((TextView) dialog.findViewById(R.id.tv_dialog_simple_title)).getText().toString());
    }

    @Test
    public void logoutLeadsToLogin() {
        // Setting an alias first lets the test see that logout clears it.
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 0, "u1001");
        open();
        click(R.id.rl_settint_loginout);
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Logout restarts MainActivity with mainTpye 1 after removing cliId and userId.
        assertEquals(1, restart.getIntExtra("mainTpye", 0));
        assertNull(PreferenceUtils.getString("cliId", null));
        assertNull(PreferenceUtils.getString("userId", null));
        assertNull(JPushInterface.alias);
        MainActivity routed = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // MainActivity started with that intent forwards to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(routed).getNextStartedActivity().getComponent().getClassName());
    }
}
