/*
 * Exercises MainActivity against the stub server in Robolectric: setUp resets the server, each
 * test signs in through TestSupport where it needs a user, builds the activity, and runs the main
 * looper with waitFor or settle before checking dialogs, started intents, fragments, toasts and
 * process kills. Routing is checked by taking the intent an activity started and building the next
 * activity from it by hand, since Robolectric does not launch it. The tests cover logging in again
 * when signed out or after the session lapses, tab switching that keeps fragment instances, the
 * first-boot guide, the offline banner, and pressing back twice to exit.
 */
package com.velnolix.masterleague.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.homepage.overpass.RaffleActivity;
import com.velnolix.masterleague.activity.login.LoginActivity;
import com.velnolix.masterleague.activity.my.MyDiamondActivity;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.customView.MainTableLayout;
import com.velnolix.masterleague.device.StatusBarUtil;
import com.velnolix.masterleague.dialog.FirstBootDialog;
import com.velnolix.masterleague.dialog.SimpleDialog;
import com.velnolix.masterleague.fragment.GiftFragment;
import com.velnolix.masterleague.fragment.HomepageFragment;
import com.velnolix.masterleague.util.PreferenceUtils;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Keeping the server lets a test reset it midway to make the session lapse.
        server = TestSupport.server();
    }

    /** A signed-in demo user who has seen the guide opens the app. */
    private MainActivity startSignedIn() throws Exception {
        TestSupport.signInDemo();
        // Without this the first-boot guide opens on start, and the tab test, which expects no
        // dialog at all, would fail.
        PreferenceUtils.putBoolean("new_user", false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void signedOutStartShowsReloginDialogThatLeadsToLogin() throws Exception {
        // Nothing is signed in, so there is no cliId and the app asks the user to log in again.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only after the main looper runs, so the test waits for it rather than
        // checking at once.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView login = dialog.findViewById(R.id.btn_dialog_simple_right);
        assertEquals("马上登录", login.getText().toString());

        login.performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The click restarts MainActivity with the extra mainTpye set to 1; the default 0 means
        // the extra was absent.
        assertEquals(1, restart.getIntExtra("mainTpye", 0));
        // Building MainActivity from that intent must route straight on to LoginActivity.
        MainActivity routed = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(routed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionLapsingOnAScreenShowsReloginOverItThatLeadsToLogin() throws Exception {
        TestSupport.signInDemo();
        MyDiamondActivity diamonds = Robolectric.buildActivity(MyDiamondActivity.class).setup().get();
        TextView have = diamonds.findViewById(R.id.tv_my_diamond_hava_num);
        // The seeded account shows 440 diamonds, so seeing that number proves the session worked
        // before it is dropped.
        TestSupport.waitFor(() -> "440".equals(have.getText().toString()));
        server.reset(); // the server forgets the session
        ((SmartRefreshLayout) diamonds.findViewById(R.id.rfl_my_diamond)).autoRefresh();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's base context is the diamond screen itself, so the dialog opens over
        // whatever screen is current, not over the main screen.
        assertSame(diamonds, ((ContextWrapper) dialog.getContext()).getBaseContext());

        dialog.findViewById(R.id.btn_dialog_simple_right).performClick();
        // Confirming clears the stored cliId before routing to login.
        assertNull(PreferenceUtils.getString("cliId", null));
        Intent restart = shadowOf(diamonds).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(1, restart.getIntExtra("mainTpye", 0));
        MainActivity routed = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(routed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchFragmentsKeepThemAndGiftResultSelectsGift() throws Exception {
        MainActivity activity = startSignedIn();
        TestSupport.settle();
        // A signed-in user who has seen the guide gets no dialog at all on start.
        assertNull(ShadowDialog.getLatestDialog());
        MainTableLayout tabs = activity.findViewById(R.id.tab_main);
        assertEquals("礼品", tabText(tabs, 1).getText().toString());
        Fragment home = fragment(activity, HomepageFragment.class);
        // The home fragment is the one shown first.
        assertTrue(home.isVisible());

        tabs.getChildAt(1).performClick();
        TestSupport.settle();
        assertTrue(fragment(activity, GiftFragment.class).isVisible());
        // Switching tabs hides the old fragment rather than removing it.
        assertTrue(home.isHidden());
        // The selected tab's label colour must differ from the others.
        assertNotEquals(tabText(tabs, 0).getCurrentTextColor(), tabText(tabs, 1).getCurrentTextColor());

        tabs.getChildAt(0).performClick();
        TestSupport.settle();
        // The same instance proves the fragment was kept and not created again.
        assertSame(home, fragment(activity, HomepageFragment.class));
        assertTrue(home.isVisible());
        assertTrue(fragment(activity, GiftFragment.class).isHidden());

        // The home tab opens the prize draw, whose "more gifts" ends with result 10019.
        Intent raffle = new Intent(activity, RaffleActivity.class);
        // Started through the fragment, so the result is delivered back through the activity that
        // hosts it.
        home.startActivityForResult(raffle, 100);
        // receiveResult matches the started intent and delivers result code 10019 with no data,
        // after which the activity must switch to the gift tab.
        shadowOf(activity).receiveResult(raffle, 10019, null);
        TestSupport.settle();
        assertTrue(fragment(activity, GiftFragment.class).isVisible());
        assertTrue(home.isHidden());
    }

    /**
     * MainActivity's fragments are found by their class name as tag; the result is null when none
     * has that tag.
     */
    private static Fragment fragment(MainActivity activity, Class<?> cls) {
        return activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    /**
     * Assumes each tab is a ViewGroup whose second child is its label TextView; any other layout
     * throws ClassCastException.
     */
    private static TextView tabText(MainTableLayout tabs, int index) {
        return (TextView) ((ViewGroup) tabs.getChildAt(index)).getChildAt(1);
    }

    @Test
    public void firstBootGuideStepsThroughThreeTapsOnce() throws Exception {
        TestSupport.signInDemo();
        // Signed in but without new_user set to false, so the guide opens during setup and can be
        // checked at once.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof FirstBootDialog && guide.isShowing());
        View step2 = guide.findViewById(R.id.ll_dialog_first_boot_step2_1);
        View step3 = guide.findViewById(R.id.fl_dialog_first_boot_step3_1);
        // The first child of the dialog's content receives every tap, and each tap moves the guide
        // on one step.
        View tapTarget = ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.INVISIBLE, step2.getVisibility());

        // Step one gives way to step two.
        tapTarget.performClick();
        assertEquals(View.VISIBLE, step2.getVisibility());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.ll_dialog_first_boot_step1_1).getVisibility());
        // Step two gives way to step three.
        tapTarget.performClick();
        assertEquals(View.VISIBLE, step3.getVisibility());
        assertEquals(View.INVISIBLE, step2.getVisibility());
        // The third tap closes the guide.
        tapTarget.performClick();
        assertFalse(guide.isShowing());

        // The next start shows no guide.
        activity.finish();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The next start opens no dialog, so the latest dialog is still the old guide instance.
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noNetworkBannerFollowsConnectivityAndOpensSettings() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later; setting it to null makes the
        // app see no network.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = startSignedIn();
        TextView banner = activity.findViewById(R.id.tv_no_network);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's top margin equals the status bar height, which places it just below the
        // status bar.
        assertEquals(StatusBarUtil.getStatusBarHeight(), ((FrameLayout.LayoutParams) banner.getLayoutParams()).topMargin);

        banner.performClick();
        // Tapping the banner opens the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The broadcast makes the activity check the network again, and settle lets that run
        // before the banner is checked.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.settle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void backTwiceEndsTheAppBackOnceOnlyToasts() throws Exception {
        MainActivity activity = startSignedIn();
        // The first back press only shows a toast and leaves the process running.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // A second press ends the app by killing its own process.
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
