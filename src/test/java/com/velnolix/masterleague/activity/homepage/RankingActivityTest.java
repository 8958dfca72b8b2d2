/*
 * Robolectric tests drive the ranking screen against the stub server for the signed-in demo
 * account. They cover entry from home, the fighting and level tabs' podium, rows and month strip,
 * month reloads, avatar taps, the rules dialog and the title fade. Every test goes through open,
 * which builds the activity, runs the paused main looper past the intro and waits until the
 * visible tab has bound its reply. open sets the shared activity field that loaded and selectTab
 * read, so it must come first. Views are laid out and clicked only through helpers, because
 * Robolectric neither measures views nor runs posted work by itself.
 */
package com.velnolix.masterleague.activity.homepage;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.activity.UserInfoActivity;
import com.velnolix.masterleague.dialog.DescriptionDialog;
import com.velnolix.masterleague.fragment.RankingFightingFragment;
import com.velnolix.masterleague.fragment.RankingLevelFragment;
import com.velnolix.masterleague.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {
    private RankingActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
    }

    private static void idle(long ms) {
        // The main looper stays paused; idleFor moves its clock forward and runs every task that
        // falls due, so timed posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the ranking screen, lets the intro pass and waits for the tab's ranking. */
    private View open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
        // 1400 ms let the timed start overlay finish; the first test checks that fl_ranking_start
        // is GONE afterwards.
        idle(1400);
        return loaded(RankingFightingFragment.class);
    }

    private View loaded(Class<?> tab) throws Exception {
        idle(1100);
        // The fragment is found under its class name as tag; if the tab were not added yet,
        // getView would be called on null and throw.
        View root = activity.getSupportFragmentManager().findFragmentByTag(tab.getName()).getView();
        // Filled my-value text marks the reply as bound; the 100 ms after it let work posted
        // during binding run.
        TestSupport.waitFor(() -> text(root, R.id.tv_ranking_my).length() > 0);
        idle(100);
        return root;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // With no layout pass a RecyclerView has no child views; 1080 px wide and up to 4000 px
        // tall lets every row of these short lists be bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /** A tap; idling lets ButterKnife's debounce take the next tap. */
    private static void click(View view) {
        view.performClick();
        // idle runs tasks already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void selectTab(int position) {
        // Each child of the tab strip is one tab: 0 is fighting, 1 is level.
        click(((ViewGroup) activity.findViewById(R.id.tab_ranking)).getChildAt(position));
    }

    @Test
    public void homeOpensFightingRankingWithPodiumRowsAndMonths() throws Exception {
        PreferenceUtils.putBoolean("new_user", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        click(main.findViewById(R.id.fl_homepage_rankings));
        idle(300);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());

        View tab = open(next);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_ranking_start).getVisibility());
        assertEquals("我的排名：6", text(tab, R.id.tv_ranking_my_ranking));
        assertEquals("我的战力：120", text(tab, R.id.tv_ranking_my));
        assertEquals(View.GONE, tab.findViewById(R.id.iv_ranking_my_ranking).getVisibility());
        assertEquals("吴昊", text(tab, R.id.tv_ranking_username_no1));
        assertEquals("300", text(tab, R.id.tv_ranking_no1));
        assertEquals("张伟", text(tab, R.id.tv_ranking_username_no3));
        RecyclerView rows = laidOut(tab, R.id.rv_ranking);
        // Three entries sit on the podium, so the five rows below begin at rank 4.
        assertEquals(5, rows.getChildCount());
        assertEquals("4", text(rows.getChildAt(0), R.id.tv_item_rv_ranking_num));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_ranking_no_more).getVisibility());
        RecyclerView months = laidOut(tab, R.id.rv_ranking_month);
        assertEquals(3, months.getAdapter().getItemCount());
        // The last of the three months is the current one and starts selected; its label is the
        // month number plus 月, e.g. 3月 in March.
        View current = months.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(LocalDate.now().getMonthValue() + "月", text(current, R.id.tv_item_rv_ranking_month));
        assertEquals(View.VISIBLE, current.findViewById(R.id.iv_item_rv_ranking_month).getVisibility());
    }

    private void pickMonth(View tab, int position) {
        click(laidOut(tab, R.id.rv_ranking_month).findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void pickedMonthReloadsAndLevelTabComesAndGoesWithoutReload() throws Exception {
        View fighting = open(null);
        // Picking month 1 reloads with 365 and shows the rank icon that was hidden for the current
        // month.
        pickMonth(fighting, 1);
        TestSupport.waitFor(() -> text(fighting, R.id.tv_ranking_my).equals("我的战力：365"));
        idle(100);
        assertEquals(View.VISIBLE, fighting.findViewById(R.id.iv_ranking_my_ranking).getVisibility());
        RecyclerView months = laidOut(fighting, R.id.rv_ranking_month);
        // All three months fit, so child index equals adapter position: the marker moved from 2 to
        // 1.
        assertEquals(View.VISIBLE, months.getChildAt(1).findViewById(R.id.iv_item_rv_ranking_month).getVisibility());
        assertEquals(View.GONE, months.getChildAt(2).findViewById(R.id.iv_item_rv_ranking_month).getVisibility());

        selectTab(1);
        View level = loaded(RankingLevelFragment.class);
        assertEquals("我的经验：420", text(level, R.id.tv_ranking_my));
        assertEquals("3100", text(level, R.id.tv_ranking_no1));
        assertEquals("8", text(level, R.id.tv_ranking_level_no1));
        assertEquals("4", text(laidOut(level, R.id.rv_ranking).getChildAt(0), R.id.tv_item_rv_ranking_level));
        assertEquals(View.GONE, fighting.getVisibility());

        selectTab(0);
        idle(1200);
        TestSupport.settle();
        assertEquals(View.VISIBLE, fighting.getVisibility());
        assertEquals(View.GONE, level.getVisibility());
        // Still 365 after returning shows the fighting tab kept its month and data rather than
        // reloading the current month.
        assertEquals("我的战力：365", text(fighting, R.id.tv_ranking_my));
    }

    @Test
    public void levelMonthAsksForTheLevelRankingAndMarksNewcomers() throws Exception {
        open(null);
        selectTab(1);
        View level = loaded(RankingLevelFragment.class);
        pickMonth(level, 1);
        idle(1100);
        TestSupport.waitFor(() -> text(level, R.id.tv_ranking_my).equals("我的经验：360"));
        idle(100);
        RecyclerView rows = laidOut(level, R.id.rv_ranking);
        // In this month's level data only the fifth row is marked new.
        assertEquals(View.VISIBLE, rows.getChildAt(4).findViewById(R.id.iv_item_rv_ranking_new).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.iv_item_rv_ranking_new).getVisibility());
    }

    @Test
    public void monthOfThreeShowsThemAsRowsUnderAnEmptyPodium() throws Exception {
        View fighting = open(null);
        // Month 0 has only three entries: all become rows, the podium stays blank and the no-more
        // note hides.
        pickMonth(fighting, 0);
        TestSupport.waitFor(() -> text(fighting, R.id.tv_ranking_my).equals("我的战力：310"));
        idle(100);
        assertEquals(3, laidOut(fighting, R.id.rv_ranking).getChildCount());
        assertEquals("", text(fighting, R.id.tv_ranking_username_no1));
        assertEquals(View.GONE, fighting.findViewById(R.id.tv_ranking_no_more).getVisibility());
        click(fighting.findViewById(R.id.iv_ranking_userface_no1));
        // An empty podium slot has no user, so its avatar starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void avatarsOpenTheRankedUsersProfile() throws Exception {
        View fighting = open(null);
        click(fighting.findViewById(R.id.iv_ranking_userface_no1));
        // The podium avatar starts the profile for a result, while a row avatar uses a plain
        // start.
        Intent profile = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u1008", profile.getStringExtra("userId"));
        click(laidOut(fighting, R.id.rv_ranking).getChildAt(0).findViewById(R.id.iv_item_rv_ranking_userface));
        assertEquals("u1007", shadowOf(activity).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void rulesFollowTheTabAndTitleFadesInAsThePageScrolls() throws Exception {
        open(null);
        click(activity.findViewById(R.id.ll_ranking_rules));
        DescriptionDialog rules = (DescriptionDialog) ShadowDialog.getLatestDialog();
        // The rules title follows the tab: 战力榜规则 on fighting, 等级榜规则 on level.
        assertEquals("战力榜规则", ((TextView) rules.findViewById(R.id.tv_dialog_description_title)).getText().toString());
        click(rules.findViewById(R.id.iv_dialog_description_close));
        assertFalse(rules.isShowing());
        selectTab(1);
        click(activity.findViewById(R.id.ll_ranking_rules));
        rules = (DescriptionDialog) ShadowDialog.getLatestDialog();
        assertEquals("等级榜规则", ((TextView) rules.findViewById(R.id.tv_dialog_description_title)).getText().toString());

        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals(0f, title.getAlpha(), 0.01f);
        ((AppBarLayout) activity.findViewById(R.id.abl_ranking)).setExpanded(false, false);
        // Collapsing without animation and idling 100 ms lets the offset change raise the title's
        // alpha from 0 to full.
        idle(100);
        assertTrue(title.getAlpha() >= 1f);
    }
}
