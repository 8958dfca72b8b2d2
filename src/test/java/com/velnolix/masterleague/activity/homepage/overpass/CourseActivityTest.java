/*
 * Robolectric tests drive the course screen the way a user reaches it: the map screen is built and
 * waited on, one of its three parts is tapped, and the intent that tap started builds
 * CourseActivity. Each test then treats the clickable children of the path container as the
 * small-course images in order, checks which carry a zero-saturation filter, taps them to capture
 * the next started activity, and hands result codes back to see whether the screen stays, reloads
 * or finishes. Every test depends on setUp having started TestSupport's server and signed in the
 * demo user.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.bean.MaxCourseBean;
import com.velnolix.masterleague.bean.SmallCourseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {
    /**
     * The screen under test, which each test sets before it calls images() or tapImage().
     */
    private CourseActivity course;

    @Before
    public void setUp() throws Exception {
        // This runs before every test, so each test starts from the same server and the same
        // signed-in user.
        TestSupport.server();
        TestSupport.signInDemo();
    }

    /** Opens course n of the map as the user does: a tap on its part. */
    static CourseActivity openCourse(int n) throws Exception {
        OverpassActivity map = Robolectric.buildActivity(OverpassActivity.class).setup().get();
        // The first course name on the map gets text only once the map's data has arrived, so this
        // marks the map as ready to tap.
        TestSupport.waitFor(() -> ((TextView) map.findViewById(R.id.tv_overpass_course_name11)).length() > 0);
        // Runs any main-thread work still pending so that the part's click handler is in place
        // before the tap.
        ShadowLooper.idleMainLooper();
        // n is 1-based: n = 3 picks index 2, fl_overpass_part3, and an n outside 1..3 throws
        // ArrayIndexOutOfBoundsException.
        map.findViewById(new int[]{R.id.fl_overpass_part1, R.id.fl_overpass_part2, R.id.fl_overpass_part3}[n - 1]).performClick();
        Intent intent = shadowOf(map).getNextStartedActivity();
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        // The path is filled after the course data loads, so the method returns only once at least
        // one child is present.
        TestSupport.waitFor(() -> ((ViewGroup) course.findViewById(R.id.courseView)).getChildCount() > 0);
        return course;
    }

    /** The small-course images along the path, in order. */
    private List<ImageView> images() {
        ViewGroup path = course.findViewById(R.id.courseView);
        List<ImageView> out = new ArrayList<>();
        for (int i = 0; i < path.getChildCount(); i++) {
            // Only clickable children count as course images; other children are skipped, and the
            // cast assumes every clickable child is an ImageView.
            if (path.getChildAt(i).isClickable()) out.add((ImageView) path.getChildAt(i));
        }
        return out;
    }

    private Intent tapImage(int i) {
        images().get(i).performClick();
        // Returns null when the tap started nothing, which is how a locked image shows up in the
        // assertions.
        return shadowOf(course).getNextStartedActivity();
    }

    /**
     * True only when the filter's matrix equals a fresh matrix with saturation set to 0. No filter
     * gives false, and a filter that is not a ColorMatrixColorFilter would throw
     * ClassCastException.
     */
    private static boolean grey(ImageView image) {
        if (image.getColorFilter() == null) return false;
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) image.getColorFilter()).getColorMatrix(m);
        ColorMatrix none = new ColorMatrix();
        none.setSaturation(0);
        return m.equals(none);
    }

    @Test
    public void showsTheSmallCoursesAlongThePathLockedOnesGrey() throws Exception {
        course = openCourse(3);
        assertEquals("定制流程", ((TextView) course.findViewById(R.id.tv_course_title)).getText().toString());
        List<ImageView> images = images();
        // Course 3 has three small courses, and only the first one is open, so only its image has
        // no grey filter.
        assertEquals(3, images.size());
        assertFalse(grey(images.get(0)));
        assertTrue(grey(images.get(1)));
        assertTrue(grey(images.get(2)));
        // Tapping a grey image must start no activity.
        assertNull(tapImage(1));
    }

    @Test
    public void opensAVideoOrAPracticeLesson() throws Exception {
        course = openCourse(1);
        Intent video = tapImage(1);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // Video lessons carry their bean under "courseBean", while practice lessons use
        // "SmallCourseBean".
        assertEquals("企业理念", ((SmallCourseBean) video.getSerializableExtra("courseBean")).getName());
        // The pass number is one more than the image position: image 1 gives currentPass 2.
        assertEquals(2, video.getIntExtra("currentPass", 0));

        Intent practice = tapImage(2);
        assertEquals(OperateActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(103, ((SmallCourseBean) practice.getSerializableExtra("SmallCourseBean")).getId());
    }

    @Test
    public void aPassUnlocksTheNextSmallCourse() throws Exception {
        course = openCourse(3);
        Intent video = tapImage(0);
        // Code 10012 coming back from the first lesson makes the screen refresh, and the 3 s of
        // looper time let that refresh finish.
        shadowOf(course).receiveResult(video, 10012, null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(grey(images().get(1)));
        assertTrue(grey(images().get(2)));
        // The newly opened image starts its lesson with the same pass number as before, so
        // position 1 still gives 2.
        assertEquals(2, tapImage(1).getIntExtra("currentPass", 0));
    }

    @Test
    public void resultsPassedBackToTheMap() throws Exception {
        course = openCourse(1);
        shadowOf(course).receiveResult(tapImage(0), 10013, null);
        // 10013 keeps the course screen open, while 10015 finishes it.
        assertFalse(course.isFinishing());
        shadowOf(course).receiveResult(tapImage(0), 10015, null);
        assertTrue(course.isFinishing());

        // A new screen is needed because the first one is already finishing.
        course = openCourse(1);
        shadowOf(course).receiveResult(tapImage(2), 10014, null);
        assertTrue(course.isFinishing());
        // A 10014 from the practice lesson finishes the screen and passes 10008 back to the map.
        assertEquals(10008, shadowOf(course).getResultCode());
    }

    @Test
    public void aLockedCourseShowsTheLoadFailure() throws Exception {
        // The screen is built directly from a course bean for id 4 and skips the map, so the
        // failure view must come from the course request itself.
        Intent intent = new Intent().putExtra("MaxCourseBean", new Gson().fromJson("{\"id\":4,\"name\":\"产品知识\"}", MaxCourseBean.class));
        course = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> course.findViewById(R.id.fl_load_failed) != null);
        assertEquals(0, ((ViewGroup) course.findViewById(R.id.courseView)).getChildCount());
    }
}
