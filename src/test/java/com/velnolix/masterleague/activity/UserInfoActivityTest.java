/*
 * Robolectric tests for the user-info screen. open() launches it through
 * MasterCollectionActivity.startUserInfo from a bare host activity, so the intent under test is
 * exactly the one that helper builds. Each test then polls the view tree until the loaded profile,
 * or the error toast, appears. setUp calls TestSupport.server() and signInDemo() before every
 * test, and the assertions rely on the data served for users u1005 and u0.
 */
package com.velnolix.masterleague.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.homepage.mastercollection.MasterCollectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
    }

    /** Opens another user's page as a ranking or a liker's avatar does. */
    private UserInfoActivity open(String userId) {
        // A plain Activity serves as the caller only so that startUserInfo has a context whose
        // started intents Robolectric records.
        Activity ranking = Robolectric.buildActivity(Activity.class).setup().get();
        MasterCollectionActivity.startUserInfo(ranking, userId, 100);
        // getNextStartedActivity returns the recorded intent without launching anything, so the
        // user-info activity is built here from that intent.
        Intent intent = shadowOf(ranking).getNextStartedActivity();
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int iconOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsAnotherUsersProfile() throws Exception {
        View page = open("u1005").findViewById(android.R.id.content);
        // The profile arrives asynchronously, so the test waits on the user name and reads the
        // other fields only after it shows.
        TestSupport.waitFor(() -> text(page, R.id.tv_userinfo_username).equals("刘婷"));
        assertEquals("杭州市", text(page, R.id.tv_userinfo_area));
        assertEquals("杭州西湖店", text(page, R.id.tv_userinfo_stores));
        assertEquals("1500", text(page, R.id.tv_userinfo_diamond_num));
        assertEquals("7", text(page, R.id.tv_userinfo_lv_num));
        assertEquals(R.drawable.sex_w, iconOf(page.findViewById(R.id.iv_userinfo_gender)));
        assertEquals(R.drawable.icon_chief, iconOf(page.findViewById(R.id.iv_userinfo_level)));
        RecyclerView courses = page.findViewById(R.id.rv_userinfo_classes);
        assertEquals(11, courses.getAdapter().getItemCount());
        // RecyclerView creates child views only after measure and layout. An exact 480px width
        // with an unbounded height lays out all 11 rows, so getChildAt(7) and getChildAt(9) are
        // adapter positions 7 and 9.
        courses.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        courses.layout(0, 0, 480, courses.getMeasuredHeight());
        assertEquals(R.drawable.cupboard, iconOf(courses.getChildAt(7).findViewById(R.id.iv_my_item_classes)));
        assertEquals("板材工艺", text(courses.getChildAt(9), R.id.tv_my_item_classes));
        assertEquals(R.drawable.timber_dis, iconOf(courses.getChildAt(9).findViewById(R.id.iv_my_item_classes)));
    }

    @Test
    public void unknownUserIsTold() throws Exception {
        open("u0");
        // For an unknown id the only outcome checked is the toast text "用户不存在"; no profile fields
        // are asserted.
        TestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
