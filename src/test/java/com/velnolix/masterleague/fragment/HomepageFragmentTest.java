/*
 * Drives the home tab of the main screen under Robolectric: title fade on scroll, the tiles that
 * open screens, the delayed open of rankings, the activity banner's targets and the banner's slide
 * while dragging. setUp signs in the demo user, stores new_user as false, starts the main activity
 * and waits until the server's banner is shown, so every test starts with a visible banner. Timing
 * is controlled by moving the main looper clock forward with idle, so delayed work and animations
 * run at fixed points. tap returns the class name of the screen a click opened, or null when
 * nothing was started.
 */
package com.velnolix.masterleague.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.activity.WebActivity;
import com.velnolix.masterleague.activity.homepage.RankingActivity;
import com.velnolix.masterleague.activity.homepage.RefiningActivity;
import com.velnolix.masterleague.activity.homepage.mastercollection.MasterCollectionActivity;
import com.velnolix.masterleague.activity.homepage.overpass.OverpassActivity;
import com.velnolix.masterleague.activity.homepage.overpass.RaffleActivity;
import com.velnolix.masterleague.bean.ActivityBean;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {
    private MainActivity main;
    private View banner;
    private String base;

    @Before
    public void setUp() throws Exception {
        // The stub server's base URL is kept to build the web page URL a banner is expected to
        // open.
        base = TestSupport.server().baseUrl();
        TestSupport.signInDemo();
        // Stored before the activity is built, so the activity reads it as it is created.
        PreferenceUtils.putBoolean("new_user", false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        banner = main.findViewById(R.id.iv_overpass_activity);
        // The server's banner is the sign-in one, shown.
        TestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
    }

    private String tap(int id) {
        // Runs pending main-thread work first, so an earlier tap's posted handling cannot swallow
        // this one.
        ShadowLooper.idleMainLooper();
        main.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity also removes the intent, so each call sees only what this tap
        // started.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void idle(long ms) {
        // Moves the main looper clock forward and runs every task due in that time, including
        // animation frames.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void titleFadesInOverTheFirst48dpOfScrolling() {
        ScrollView sv = main.findViewById(R.id.sv_homepage);
        View title = main.findViewById(R.id.tv_title);
        assertEquals(0f, title.getAlpha(), 0.01f);
        // 24 dp of scrolling gives alpha 0.5, so the fade spans 48 dp; at 100 dp it is capped at 1
        // and the title bar's background is fully opaque (0xFF).
        sv.scrollTo(0, DensityUtils.dpToPx(24));
        assertEquals(0.5f, title.getAlpha(), 0.05f);
        assertEquals(0.5f, main.findViewById(R.id.dv_title).getAlpha(), 0.05f);
        sv.scrollTo(0, DensityUtils.dpToPx(100));
        assertEquals(1f, title.getAlpha(), 0.01f);
        assertEquals(0xFF, ((ColorDrawable) main.findViewById(R.id.ll_title).getBackground()).getAlpha());
    }

    @Test
    public void tilesOpenMapCollectionAndRefining() {
        assertEquals(OverpassActivity.class.getName(), tap(R.id.iv_homepage_overpass));
        assertEquals(MasterCollectionActivity.class.getName(), tap(R.id.iv_homepage_mastercollection));
        assertEquals(RefiningActivity.class.getName(), tap(R.id.iv_homepage_refining));
        // The alchemy tile starts no screen.
        assertNull(tap(R.id.iv_homepage_alchemy));
    }

    @Test
    public void rankingsOpenAfterTheMainScreenFades() {
        // Rankings opens nothing at once: after 100 ms the main content is partly faded, and by
        // 250 ms the ranking screen has started with the dialog enter animation.
        assertNull(tap(R.id.fl_homepage_rankings));
        idle(100);
        View content = main.findViewById(R.id.fl_main);
        assertTrue(content.getAlpha() < 1f);
        idle(150);
        assertEquals(RankingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.dialog_enter_anim, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void otherBannersOpenTheDrawOrTheWebPage() {
        HomepageFragment home = (HomepageFragment) main.getSupportFragmentManager().findFragmentByTag(HomepageFragment.class.getName());
        // Type 1 makes the banner open the draw screen; type 3 makes it open its url in the web
        // screen.
        home.showActivities(new Gson().fromJson("{\"type\":1,\"isShow\":1,\"image\":\"\"}", ActivityBean.class));
        assertEquals(RaffleActivity.class.getName(), tap(R.id.iv_overpass_activity));

        home.showActivities(new Gson().fromJson("{\"type\":3,\"isShow\":1,\"image\":\"\",\"url\":\"" + base + "/h5/a\"}", ActivityBean.class));
        // Runs the earlier tap's posted work before the banner is tapped directly.
        ShadowLooper.idleMainLooper();
        banner.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "/h5/a", web.getStringExtra("url"));
    }

    @Test
    public void bannerMovesAsideWhileDraggingAndBackOnRelease() {
        View sv = main.findViewById(R.id.sv_homepage);
        float aside = DensityUtils.dpToPx(35);
        // A drag of 50 px upward; after 600 ms the banner has slid 35 dp to the side.
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 250, 0));
        idle(600);
        assertEquals(aside, banner.getTranslationX(), 0.5f);
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 250, 0));
        idle(600);
        assertEquals(0f, banner.getTranslationX(), 0.5f);

        // Released before the slide ended: it still comes back.
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 200, 0));
        // After only 100 ms of a new drag the slide is part done; releasing then must still bring
        // it back to 0 within 1200 ms.
        idle(100);
        assertTrue(banner.getTranslationX() > 0);
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 200, 0));
        idle(1200);
        assertEquals(0f, banner.getTranslationX(), 0.5f);
    }
}
