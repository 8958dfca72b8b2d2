/*
 * Checks the weekly sign-in dialog, reached as a user reaches it through the sign-in banner on the
 * home tab. Each test taps a day or the claim button and then checks both the dialog and the week
 * the stub server now holds, read back through week(). Signing today's day makes the reward
 * claimable, and claiming it marks the week as rewarded; a repeat tap at either step must send
 * nothing.
 */
package com.velnolix.masterleague.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.customView.SignItemView;
import com.velnolix.masterleague.util.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignDialogTest {
    private StubServer server;
    private Dialog dialog;
    /**
     * getDayOfWeek().getValue() is 1 for Monday up to 7 for Sunday, so today is 0 to 6 with Monday
     * first; a Wednesday gives 2, which is ivDay3.
     */
    private final int today = LocalDate.now().getDayOfWeek().getValue() - 1;

    /** Opens the dialog as the user does: the sign-in banner on the home tab. */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.signInDemo();
        PreferenceUtils.putBoolean("new_user", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = main.findViewById(R.id.iv_overpass_activity);
        // The banner appears only after the home data loads; idling afterwards runs any pending
        // layout before the click.
        TestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper();
        banner.performClick();
        // The dialog opens asynchronously after the tap.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignDialog);
        dialog = ShadowDialog.getLatestDialog();
    }

    private SignItemView day(int i) {
        // Maps 0 to 6 to the seven day views in order, Monday first.
        return dialog.findViewById(new int[]{R.id.ivDay1, R.id.ivDay2, R.id.ivDay3, R.id.ivDay4,
                R.id.ivDay5, R.id.ivDay6, R.id.ivDay7}[i]);
    }

    private static String line(SignItemView day, int i) {
        // A day's text lines by child index: 0 is the weekday, 1 the reward, 2 the date or the
        // signed mark.
        return ((TextView) day.getChildAt(i)).getText().toString();
    }

    private View submit() {
        return dialog.findViewById(R.id.iv_dialog_submit);
    }

    /** The week as the server now holds it. */
    private JSONObject week() throws Exception {
        // Reads the week straight from the server with the stored cliId, so the assertions do not
        // depend on what the dialog shows.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/member/getSignData").header("cliId", PreferenceUtils.getString("cliId"))
                .post(new FormBody.Builder().build()).build()).execute().body().string();
        return new JSONObject(body).getJSONObject("result");
    }

    @Test
    public void showsTheSevenDaysOfTheWeek() throws Exception {
        assertEquals(week().getString("date"), ((TextView) dialog.findViewById(R.id.tv_dialog_sign_time)).getText().toString());
        // The dialog takes its layout's 320 dp, so each day's lines stay whole.
        assertEquals(320 * dialog.getContext().getResources().getDisplayMetrics().density, dialog.getWindow().getDecorView().getWidth(), 1);
        assertEquals("周一", line(day(0), 0));
        assertEquals("周日", line(day(6), 0));
        assertEquals("+10", line(day(6), 1));
        // Today's third line shows its date as MM.dd before signing.
        assertEquals(LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM.dd")), line(day(today), 2));
        // Nothing to claim yet: the button keeps its plain look and a tap sends nothing.
        assertTrue(submit().getBackground() instanceof ColorDrawable);
        submit().performClick();
        TestSupport.settle();
        // No toast at all shows that no request was answered.
        assertNull(ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.iv_dialog_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signingTodayMarksItAndMakesTheRewardClaimable() throws Exception {
        day(today).performClick();
        TestSupport.waitFor(() -> line(day(today), 2).equals("已签到"));
        // The server marks today's entry in signList with type 1 once signed.
        assertEquals(1, week().getJSONArray("signList").getJSONObject(today).getInt("type"));
        // The claim button switches to the signed-state background.
        assertEquals(R.drawable.sign_button_suc, shadowOf(submit().getBackground()).getCreatedFromResId());
        // A second tap on the signed day sends nothing.
        day(today).performClick();
        TestSupport.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void claimingTheRewardOnceMarksItClaimed() throws Exception {
        day(today).performClick();
        TestSupport.waitFor(() -> line(day(today), 2).equals("已签到"));
        submit().performClick();
        TestSupport.waitFor(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The server's isReward becomes 1 after a single claim.
        assertEquals(1, week().getInt("isReward"));
        // Claimed: the button looks so, and a second tap sends nothing.
        assertEquals(R.drawable.sign_button_over, shadowOf(submit().getBackground()).getCreatedFromResId());
        submit().performClick();
        TestSupport.settle();
        // The toast is still the one from the first claim, so the second tap produced no new
        // answer.
        assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
    }
}
