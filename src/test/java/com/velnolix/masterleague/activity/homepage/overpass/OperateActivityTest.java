/*
 * Robolectric tests cover the practice screen. A course list is built for course 1, the label of
 * its practice course is found, the image just before that label is tapped, and the intent started
 * for a result builds OperateActivity. Steps advance through main-looper time and through touches
 * dispatched to the content view, at points OperatePresenter converts from design coordinates. The
 * media player shadow gives the guide audio a length or an error, and result codes are handed back
 * to the course list to check what it passes on to the map.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.bean.MaxCourseBean;
import com.velnolix.masterleague.bean.SmallCourseBean;
import com.velnolix.masterleague.course.navigation.OperatePresenter;
import com.velnolix.masterleague.course.navigation.SmallCoursePresenter;
import com.velnolix.masterleague.dialog.PassResultDialog;
import com.velnolix.masterleague.util.Md5Utils;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OperateActivityTest {
    /**
     * This is the test server's base URL, used to form the guide audio's cache path, which the
     * media shadow is keyed on.
     */
    private String base;
    private CourseActivity course;
    private OperateActivity operate;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.server().baseUrl();
        TestSupport.signInDemo();
        // the host's media player plays the downloaded guide audio for half a second
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Md5Utils.cachePath(base + "/files/operate/guide.mp3")),
                new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly, or null if
     * none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens course 1's list (its small courses show). */
    private void openCourseList() throws Exception {
        MaxCourseBean max = new Gson().fromJson("{\"id\":1,\"name\":\"品牌文化\"}", MaxCourseBean.class);
        course = Robolectric.buildActivity(CourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("MaxCourseBean", max)).setup().get();
        // The practice label appears only after the list has loaded, so this waits for it rather
        // than for any child view.
        TestSupport.waitFor(() -> find(course.getWindow().getDecorView(), "门店形象") != null);
    }

    /** Taps the practice course 门店形象 on the list (its image sits before its label). */
    private void tapPractice() {
        View label = find(course.getWindow().getDecorView(), "门店形象");
        ViewGroup map = (ViewGroup) label.getParent();
        // The image is taken as the sibling just before the label. If the label were the first
        // child, getChildAt(-1) would return null and the click would throw.
        map.getChildAt(map.indexOfChild(label) - 1).performClick();
        Intent started = shadowOf(course).getNextStartedActivityForResult().intent;
        operate = Robolectric.buildActivity(OperateActivity.class, started).setup().get();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Presses at design point (x1, y1) and releases at (x2, y2), as a finger on the screen does. */
    private void gesture(int x1, int y1, int x2, int y2) {
        // The content view is measured and laid out at 2000 x 1000 so that touches land inside the
        // laid-out views. OperatePresenter takes its coordinates as strings, hence the
        // concatenation with "".
        OperatePresenter p = new OperatePresenter();
        View screen = operate.findViewById(android.R.id.content);
        screen.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 2000, 1000);
        // Down at time 0 and up at time 10 form one gesture. The same point twice acts as a tap,
        // and two different points act as a drag.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.toScreenX("" + x1), p.toScreenY("" + y1), 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p.toScreenX("" + x2), p.toScreenY("" + y2), 0));
    }

    @Test
    public void stepsDownloadPlayAndTheFinishReturnsToTheMap() throws Exception {
        openCourseList();
        tapPractice();
        ImageView image = operate.findViewById(R.id.iv_operate);
        View arrow = operate.findViewById(R.id.iv_operate_arrow);
        // The first step's picture must be shown before anything else is checked.
        TestSupport.waitFor(() -> image.getDrawable() != null);
        // step 1: the picture with its audio, then step 2 by itself
        TestSupport.waitFor(() -> { idle(200); return arrow.getVisibility() == View.VISIBLE; });
        gesture(300, 100, 300, 100); // a tap outside the region
        idle(100);
        // The arrow stays visible, which shows that a touch outside the region is ignored.
        assertEquals(View.VISIBLE, arrow.getVisibility());
        gesture(680, 350, 680, 350);
        // A touch inside the region hides the arrow right away, which moves the exercise past step
        // 2.
        assertEquals(View.GONE, arrow.getVisibility());
        gesture(270, 350, 980, 360); // step 3: a drag
        // Polls in 200 ms steps until the frame becomes clickable, which is the point at which
        // step 4 accepts touches.
        TestSupport.waitFor(() -> { idle(200); return ((ViewGroup) operate.findViewById(R.id.fl_operate)).isClickable(); });
        gesture(1080, 550, 1080, 550); // step 4, after its audio
        gesture(1080, 550, 1080, 550); // a second hit while the result is on its way
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PassResultDialog);
        // Settling lets the second hit's work finish, so the count below proves only one result
        // dialog was shown.
        TestSupport.settle();
        int results = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof PassResultDialog) results++;
        assertEquals(1, results);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("100分", ((TextView) d.findViewById(R.id.tv_dialog_qulify_result_score)).getText().toString());
        // A full-score finish hides the learn button and leaves only the next button.
        assertEquals(View.GONE, d.findViewById(R.id.btn_dialog_qulify_result_learn).getVisibility());
        d.findViewById(R.id.btn_dialog_qulify_result_next).performClick();
        assertEquals(10014, shadowOf(operate).getResultCode());
        shadowOf(course).receiveResult(operate.getIntent(), 10014, null);
        // The course list turns the practice's 10014 into 10008 for the map and finishes.
        assertEquals(10008, shadowOf(course).getResultCode());
        assertTrue(course.isFinishing());
    }

    @Test
    public void audioThatCannotBePlayedStillMovesOn() throws Exception {
        // addException makes loading this audio throw, and the test expects step 2's arrow to
        // appear anyway.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Md5Utils.cachePath(base + "/files/operate/guide.mp3")),
                new IOException("unreadable audio"));
        openCourseList();
        tapPractice();
        View arrow = operate.findViewById(R.id.iv_operate_arrow);
        TestSupport.waitFor(() -> { idle(200); return arrow.getVisibility() == View.VISIBLE; }); // step 2
    }

    @Test
    public void openedOfflineItLoadsWhenTheNetworkComesBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        openCourseList();
        // The network is dropped only after the list has loaded, so it is the practice screen that
        // opens offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapPractice();
        assertEquals(View.VISIBLE, operate.findViewById(R.id.tv_operate_no_network).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Restoring the network info alone is not enough; the connectivity broadcast is what makes
        // the screen load again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ImageView image = operate.findViewById(R.id.iv_operate);
        TestSupport.waitFor(() -> image.getDrawable() != null);
        assertEquals(View.GONE, operate.findViewById(R.id.tv_operate_no_network).getVisibility());
    }

    @Test
    public void aCourseThatFailsToLoadIsTold() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain activity stands in for the list, and the presenter opens a bean whose id the
        // server does not know.
        new SmallCoursePresenter().openCourse(list, new Gson().fromJson("{\"id\":999,\"name\":\"练习\",\"type\":\"2\"}",
                SmallCourseBean.class), 2, 100);
        operate = Robolectric.buildActivity(OperateActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the loading view is hidden.
        assertEquals(View.GONE, operate.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void leavingAsksFirst() throws Exception {
        openCourseList();
        tapPractice();
        // Closing asks first in a dialog; its right button keeps the practice open, and after a
        // back press its left button leaves with RESULT_CANCELED.
        operate.findViewById(R.id.iv_operate_close).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("退出练习", ((TextView) d.findViewById(R.id.tv_dialog_simple_title)).getText().toString());
        d.findViewById(R.id.btn_dialog_simple_right).performClick();
        assertFalse(operate.isFinishing());
        operate.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_simple_left).performClick();
        assertTrue(operate.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(operate).getResultCode());
    }
}
