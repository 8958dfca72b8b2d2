/*
 * Signs in the demo account, opens the level screen and waits until the level number is filled in.
 * The tests then check the experience, level and grade icon, the broadcast that reports the level,
 * and the two tabs that switch between ways to earn and the introduction.
 */
package com.velnolix.masterleague.activity.my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyLevelActivityTest {
    private MyLevelActivity level;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
        level = Robolectric.buildActivity(MyLevelActivity.class).setup().get();
        // The level label stays empty until the load arrives, so every test starts with the data
        // shown.
        TestSupport.waitFor(() -> !text(R.id.tv_my_level_lv).isEmpty());
    }

    private String text(int id) {
        return ((TextView) level.findViewById(id)).getText().toString();
    }

    @Test
    public void experienceLevelBarAndGradeShownAndSentToMyTab() {
        assertEquals("经验值：420", text(R.id.tv_my_level_experience_value));
        assertEquals("3", text(R.id.tv_my_level_lv));
        // Level 3 must show the icon_primary drawable.
        assertEquals(R.drawable.icon_primary, shadowOf(((ImageView) level.findViewById(R.id.iv_my_level_lv)).getDrawable()).getCreatedFromResId());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("action_level", sent.get(sent.size() - 1).getAction());
        // The last broadcast must carry the level "3" under the "date" extra.
        assertEquals("3", sent.get(sent.size() - 1).getStringExtra("date"));
    }

    @Test
    public void tabsShowWaysToEarnAndIntroduction() {
        ViewGroup table = level.findViewById(R.id.tv_getway);
        // Child 2 of the table, column 1, must read "30".
        assertEquals("30", ((TextView) ((ViewGroup) table.getChildAt(2)).getChildAt(1)).getText().toString());
        assertEquals(View.GONE, level.findViewById(R.id.ll_my_level_introduced).getVisibility());
        ((ViewGroup) level.findViewById(R.id.tab_my_level)).getChildAt(1).performClick();
        assertEquals(View.GONE, level.findViewById(R.id.ll_my_level_getway).getVisibility());
        assertEquals(View.VISIBLE, level.findViewById(R.id.ll_my_level_introduced).getVisibility());
        ((ViewGroup) level.findViewById(R.id.tab_my_level)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, level.findViewById(R.id.ll_my_level_getway).getVisibility());
    }
}
