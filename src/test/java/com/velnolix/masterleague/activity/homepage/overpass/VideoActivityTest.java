/*
 * Plays a course lesson in VideoActivity under Robolectric, with ShadowMediaPlayer serving the
 * lesson's URL. setUp signs in, opens course 1, clicks its first lesson and reads the video URL
 * from the courseBean extra. It registers a 125 s stream with a 1 s preparation delay, then builds
 * the controller without starting it so each test chooses the lifecycle. Playback time moves only
 * through ShadowLooper idles; open idles one second so preparation completes.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.bean.SmallCourseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private Intent intent;
    private ActivityController<VideoActivity> controller;
    private VideoActivity video;

    /** The first lesson of the first course, opened from the course screen; its stream lasts 2:05. */
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
        CourseActivity course = CourseActivityTest.openCourse(1);
        ((ViewGroup) course.findViewById(R.id.courseView)).getChildAt(0).performClick();
        intent = shadowOf(course).getNextStartedActivity();
        String url = ((SmallCourseBean) intent.getSerializableExtra("courseBean")).getVideoUrl();
        // 125000 ms gives the 02:05 total and 1000 ms is the preparation delay that the one-second
        // idle in open covers.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(125000, 1000));
        // Only built here; setup, pause and resume are left to each test.
        controller = Robolectric.buildActivity(VideoActivity.class, intent);
    }

    private void open() {
        video = controller.setup().get();
        // One second passes the 1000 ms preparation, so the stream is ready and playing when a
        // test starts asserting.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void tap(int id) {
        // Pending main-looper tasks run first, so the click sees the state that earlier steps
        // posted.
        ShadowLooper.idleMainLooper();
        video.findViewById(id).performClick();
    }

    private int playIcon() {
        return shadowOf(((ImageView) video.findViewById(R.id.start)).getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) video.findViewById(id)).getText().toString();
    }

    @Test
    public void playsOnOpenAndTheButtonPausesAndResumes() {
        open();
        assertEquals("品牌故事", text(R.id.title));
        assertEquals(View.GONE, video.findViewById(R.id.loading).getVisibility());
        assertEquals(R.drawable.video_pause, playIcon());
        tap(R.id.start);
        assertEquals(R.drawable.video_play, playIcon());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        tap(R.id.start);
        assertEquals(R.drawable.video_pause, playIcon());

        // Played to the end: full bars and the play icon; the button plays it again.
        ShadowLooper.idleMainLooper(125, TimeUnit.SECONDS);
        assertEquals(R.drawable.video_play, playIcon());
        assertEquals("02:05", text(R.id.current));
        // Playing to the end fills the bottom bar to 100 and the clock stops at the full 02:05.
        assertEquals(100, ((ProgressBar) video.findViewById(R.id.bottom_progress)).getProgress());
        tap(R.id.start);
        assertEquals(R.drawable.video_pause, playIcon());
    }

    @Test
    public void tapOnTheVideoHidesAndShowsTheControls() {
        open();
        tap(R.id.fl_video_main);
        assertEquals(View.GONE, video.findViewById(R.id.fl_menu).getVisibility());
        tap(R.id.fl_video_main);
        assertEquals(View.VISIBLE, video.findViewById(R.id.fl_menu).getVisibility());
    }

    @Test
    public void progressClockAndSeek() throws Exception {
        open();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> text(R.id.current).equals("00:30"));
        assertEquals("02:05", text(R.id.total));
        // 30 of 125 seconds is 30*100/125 = 24 percent.
        assertEquals(24, ((ProgressBar) video.findViewById(R.id.bottom_progress)).getProgress());
        assertTrue(text(R.id.video_current_time).matches("\\d\\d:\\d\\d"));

        SeekBar seek = video.findViewById(R.id.bottom_seek_progress);
        // setProgress alone does not call the listener, so onStopTrackingTouch is called by hand;
        // 80 percent of 125 s is 100 s, which shows as 01:40.
        seek.setProgress(80);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        ShadowLooper.idleMainLooper();
        TestSupport.waitFor(() -> text(R.id.current).equals("01:40"));
    }

    @Test
    public void pausedInTheBackgroundAndAStreamReadyThereWaitsForThePlayButton() {
        open();
        controller.pause();
        assertEquals(R.drawable.video_play, playIcon());

        // Sent to the background while the stream is still being prepared.
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup().pause();
        video = controller.get();
        // Two seconds pass preparation while paused: the loading view hides but the icon stays on
        // play, so the stream does not start by itself.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, video.findViewById(R.id.loading).getVisibility());
        assertEquals(R.drawable.video_play, playIcon());
        controller.resume();
        tap(R.id.start);
        assertEquals(R.drawable.video_pause, playIcon());
    }

    @Test
    public void withoutNetworkSaysSoAndPlaysNothing() {
        // A null active network makes the page treat the device as offline from the start.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        open();
        assertEquals(View.VISIBLE, video.findViewById(R.id.tv_video_no_network).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.loading).getVisibility());
        tap(R.id.btn_my_video_player_enter_exam);
        // Offline, the exam button starts nothing and only shows the toast.
        assertNull(shadowOf(video).getNextStartedActivity());
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeLeavesTheVideo() {
        open();
        tap(R.id.iv_my_video_player_close);
        assertTrue(video.isFinishing());
    }

    @Test
    public void takeTheExamAndPassItsResultBack() {
        open();
        tap(R.id.btn_my_video_player_enter_exam);
        Intent exam = shadowOf(video).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        // For this lesson the exam gets courseId "101", examType 1 and levelId 1.
        assertEquals("101", exam.getStringExtra("courseId"));
        assertEquals(1, exam.getIntExtra("examType", -1));
        assertEquals(1, exam.getIntExtra("levelId", -1));

        // Relearn: the video stays.
        shadowOf(video).receiveResult(exam, 10013, null);
        assertFalse(video.isFinishing());
        // Code 10012 finishes the video and passes the same code on to its caller.
        shadowOf(video).receiveResult(exam, 10012, null);
        assertTrue(video.isFinishing());
        assertEquals(10012, shadowOf(video).getResultCode());
    }
}
