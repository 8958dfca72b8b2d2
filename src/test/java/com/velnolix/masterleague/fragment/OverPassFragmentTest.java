/*
 * Drives the course map screen under Robolectric against the stub server: eleven course slots,
 * which ones are open or locked, the unlock dialog on the next locked course, and how course and
 * exam results unlock further slots. setUp signs in the demo user, starts the map and waits until
 * the eleventh name is shown, so every test starts with the full list loaded. The loaded list is
 * also saved to the cache dir as courseBeanList; cached() reads that file back, and offline tests
 * rely on it when server.down makes the load fail. For the demo user the fourth slot is the next
 * one to unlock, and unlockDialog opens its dialog.
 */
package com.velnolix.masterleague.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.homepage.overpass.CourseActivity;
import com.velnolix.masterleague.activity.homepage.overpass.ExamActivity;
import com.velnolix.masterleague.activity.homepage.overpass.OverpassActivity;
import com.velnolix.masterleague.bean.MaxCourseBean;
import com.velnolix.masterleague.dialog.UnlockDialog;
import com.velnolix.masterleague.util.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;


import static java.util.concurrent.TimeUnit.SECONDS;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverPassFragmentTest {
    private OverpassActivity map;

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.signInDemo();
        map = Robolectric.buildActivity(OverpassActivity.class).setup().get();
        // The eleventh name is the last one filled in, so the whole list has been shown.
        TestSupport.waitFor(() -> text(map.findViewById(R.id.tv_overpass_course_name11)).length() > 0);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private int visibility(int id) {
        return map.findViewById(id).getVisibility();
    }

    private Intent tap(int partId) {
        // Runs pending main-thread work first, so the previous tap's posted handling does not
        // block this one.
        ShadowLooper.idleMainLooper();
        map.findViewById(partId).performClick();
        return shadowOf(map).getNextStartedActivity();
    }

    private Dialog unlockDialog() {
        // Tapping the next locked slot starts no screen and shows an UnlockDialog instead.
        assertNull(tap(R.id.fl_overpass_part4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnlockDialog);
        return dialog;
    }

    @SuppressWarnings("unchecked")
    private static List<MaxCourseBean> cached() {
        // The list the screen saved after its last load; tests read it to check saved lock states.
        return (List<MaxCourseBean>) StorageUtils.readObject(StorageUtils.getCacheDir() + "/courseBeanList");
    }

    @Test
    public void showsElevenCoursesWithTheUnlockedParts() {
        assertEquals("品牌文化", text(map.findViewById(R.id.tv_overpass_course_name1)));
        assertEquals("家具搭配", text(map.findViewById(R.id.tv_overpass_course_name11)));
        // The demo user has three courses open; the fourth is the next to unlock.
        assertEquals(View.VISIBLE, visibility(R.id.iv_overpass_part3));
        assertEquals(View.GONE, visibility(R.id.iv_overpass_part3_dis));
        assertEquals(View.VISIBLE, visibility(R.id.iv_overpass_part4_dis));
        assertEquals(View.VISIBLE, visibility(R.id.iv_overpass_lock4));
        assertFalse(visibility(R.id.iv_overpass_lock5) == View.VISIBLE);
        // The whole loaded list of eleven courses is saved.
        assertEquals(11, cached().size());
    }

    @Test
    public void loadFailureShowsTheSavedList() throws Exception {
        // With the server down, the map falls back to the list saved during setUp and shows the
        // same lock state.
        server.down = true;
        OverpassActivity offline = Robolectric.buildActivity(OverpassActivity.class).setup().get();
        TestSupport.waitFor(() -> "网络请求出错".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("产品知识", text(offline.findViewById(R.id.tv_overpass_course_name4)));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.iv_overpass_lock4).getVisibility());
    }

    @Test
    public void aListLongerThanTheMapShowsItsFirstEleven() throws Exception {
        List<MaxCourseBean> longer = cached();
        // Saves a twelfth entry, a copy of the eleventh, so the saved list is longer than the
        // map's eleven slots.
        longer.add(longer.get(10));
        StorageUtils.saveObject(longer, StorageUtils.getCacheDir() + "/courseBeanList");
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this handler instead of the default; reset in finally
        // gives later tests the default handler back.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            server.down = true;
            OverpassActivity offline = Robolectric.buildActivity(OverpassActivity.class).setup().get();
            TestSupport.waitFor(() -> "网络请求出错".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("家具搭配", text(offline.findViewById(R.id.tv_overpass_course_name11)));
            // The first eleven are shown and no error was raised for the extra entry.
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void tapOnAnUnlockedCourseOpensIt() {
        Intent intent = tap(R.id.fl_overpass_part2);
        assertEquals(CourseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("服务规范", ((MaxCourseBean) intent.getSerializableExtra("MaxCourseBean")).getName());
    }

    @Test
    public void nextLockedCourseExplainsItsRequirementAndLaterOnesDoNothing() {
        Dialog dialog = unlockDialog();
        // The dialog names the course before the locked one, here the third.
        assertEquals("学完「定制流程」的全部课程，即可解锁本关", text(dialog.findViewById(R.id.tv_dialog_unlock_conditions1)));
        dialog.findViewById(R.id.iv_dialog_close).performClick();
        assertFalse(dialog.isShowing());

        // A slot past the next locked one opens nothing: no screen and no new dialog.
        assertNull(tap(R.id.fl_overpass_part5));
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void learnOpensThePreviousCourse() {
        Dialog dialog = unlockDialog();
        // Learn closes the dialog and opens that previous course.
        dialog.findViewById(R.id.btn_dialog_unlock_learn).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals("定制流程", ((MaxCourseBean) intent.getSerializableExtra("MaxCourseBean")).getName());
    }

    @Test
    public void challengeStartsThePromotionExamOnce() {
        // The exam gets course id "4", exam type 0 and level id 3.
        unlockDialog().findViewById(R.id.btn_dialog_unlock_challenge).performClick();
        Intent exam = shadowOf(map).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("4", exam.getStringExtra("courseId"));
        assertEquals(0, exam.getIntExtra("examType", -1));
        assertEquals(3, exam.getIntExtra("levelId", -1));

        // The challenge is used: the button is disabled the next time.
        View challenge = unlockDialog().findViewById(R.id.btn_dialog_unlock_challenge);
        assertFalse(challenge.isEnabled());
        assertEquals(R.drawable.bg_btn_cannot_click, shadowOf(challenge.getBackground()).getCreatedFromResId());
    }

    @Test
    public void challengeWithoutNetworkSaysSo() {
        // With no active network, the challenge shows a toast, starts nothing and stays enabled.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        unlockDialog().findViewById(R.id.btn_dialog_unlock_challenge).performClick();
        assertNull(shadowOf(map).getNextStartedActivity());
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(unlockDialog().findViewById(R.id.btn_dialog_unlock_challenge).isEnabled());
    }

    @Test
    public void passedChallengeUnlocksTheCourseOnTheMap() {
        unlockDialog().findViewById(R.id.btn_dialog_unlock_challenge).performClick();
        Intent exam = shadowOf(map).getNextStartedActivity();
        // Result code 10011 from the exam counts as passed; the three seconds of clock let the
        // delayed work after it run.
        shadowOf(map).receiveResult(exam, 10011, null);
        ShadowLooper.idleMainLooper(3, SECONDS);

        // The map broadcasts action_course with "3" in the extra named date, opens the fourth
        // slot, shows the fifth lock and saves the fourth course as unlocked.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("action_course", broadcast.getAction());
        assertEquals("3", broadcast.getStringExtra("date"));
        assertEquals(View.VISIBLE, visibility(R.id.iv_overpass_part4));
        assertEquals(View.VISIBLE, visibility(R.id.iv_overpass_lock5));
        assertEquals(0, cached().get(3).getIsLock());
        // The fifth course is now the next one to unlock.
        assertNull(tap(R.id.fl_overpass_part5));
        assertEquals("学完「产品知识」的全部课程，即可解锁本关",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_unlock_conditions1)));
    }

    @Test
    public void coursePassedUnlocksOnlyTheNextOneAndFailuresNothing() {
        Intent course = tap(R.id.fl_overpass_part3);
        // 10009 from the third course unlocks nothing, and 10008 from the first course unlocks
        // nothing either, since it is not the latest open course.
        shadowOf(map).receiveResult(course, 10009, null);
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertEquals(1, cached().get(3).getIsLock());

        course = tap(R.id.fl_overpass_part1);
        shadowOf(map).receiveResult(course, 10008, null);
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertEquals(1, cached().get(3).getIsLock());

        course = tap(R.id.fl_overpass_part3);
        // 10008 from the third course, the latest open one, unlocks the fourth on the map and in
        // the saved list.
        shadowOf(map).receiveResult(course, 10008, null);
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertEquals(View.VISIBLE, visibility(R.id.iv_overpass_part4));
        assertEquals(0, cached().get(3).getIsLock());
    }
}
