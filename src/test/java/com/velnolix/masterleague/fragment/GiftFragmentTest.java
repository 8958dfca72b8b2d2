/*
 * Drives the gift tab of the main screen under Robolectric against the stub server, checking the
 * goods list, the diamond balance, the screens that taps open and the broadcasts sent or received.
 * Every test signs in the demo user, then calls openGiftTab, which fills the shared fields
 * controller, main, root, rv and refresh; the other helpers read those fields, so they only work
 * after it. The first page has eleven rows: the header at position 0 and ten goods, with no footer
 * yet. Each load more adds rows, and a third page adds only the end footer. Failures are made by
 * setting the server's down flag, and a test clears it to make requests succeed again.
 */
package com.velnolix.masterleague.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.activity.WebActivity;
import com.velnolix.masterleague.activity.gift.GiftDetailsActivity;
import com.velnolix.masterleague.activity.homepage.mastercollection.MasterCollectionActivity;
import com.velnolix.masterleague.activity.homepage.overpass.RaffleActivity;
import com.velnolix.masterleague.activity.my.MyDiamondActivity;
import com.velnolix.masterleague.broadcast.UpdateReceiver;
import com.velnolix.masterleague.customView.MainTableLayout;
import com.velnolix.masterleague.customView.MyRecyclerView;
import com.velnolix.masterleague.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftFragmentTest {
    /**
     * Kept so a test can drive the activity through pause, stop and destroy, not just reach it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The fragment's view; it stays null until openGiftTab's wait finds the fragment.
     */
    private View root;
    private MyRecyclerView rv;
    private SmartRefreshLayout refresh;

    /**
     * While down is true, requests to the stub server fail, and the screen then shows its error
     * toast.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts with the stub server up and the demo account
        // signed in.
        server = TestSupport.server();
        TestSupport.signInDemo();
    }

    /** Starts the app and selects the gift tab; waits for the first page (or a failure toast). */
    private void openGiftTab(boolean pageExpected) throws Exception {
        // setup() creates, starts and resumes the activity, so the tab bar can be clicked right
        // away.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((MainTableLayout) main.findViewById(R.id.tab_main)).getChildAt(1).performClick();
        TestSupport.waitFor(() -> {
            // The fragment is looked up by its class name as tag, and root is read again on every
            // poll because the view may not exist yet.
            GiftFragment f = (GiftFragment) main.getSupportFragmentManager().findFragmentByTag(GiftFragment.class.getName());
            root = f == null ? null : f.getView();
            // A successful first load gives eleven rows; when no page is expected, the wait ends
            // on any toast, which is how a failed load shows itself.
            return root != null && (pageExpected ? rows() == 11 : ShadowToast.getTextOfLatestToast() != null);
        });
        // Looked up only after the wait, because root is null before it ends.
        rv = root.findViewById(R.id.rv_gift);
        refresh = root.findViewById(R.id.rfl_gift);
    }

    /** Rows of the list: the header, the goods and the end footer. */
    private int rows() {
        // The adapter can be null before the first data arrives; returning 0 then keeps every wait
        // polling instead of throwing.
        RecyclerView.Adapter a = ((RecyclerView) root.findViewById(R.id.rv_gift)).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    private String balance() {
        return ((TextView) root.findViewById(R.id.tv_gift_have_diamond_num)).getText().toString();
    }

    private void loadMore(int rowsAfter) throws Exception {
        // autoLoadmore returns false when load more is turned off, so asserting true makes a test
        // fail at once if paging was already closed.
        assertTrue(refresh.autoLoadmore());
        // Also waits for loading to end, since a new load more cannot start while the last one is
        // still running.
        TestSupport.waitFor(() -> rows() == rowsAfter && !refresh.isLoading());
    }

    /** A tap, then the main looper runs (ButterKnife takes taps again only after that). */
    private void click(View view) {
        view.performClick();
        // Running the looper lets the posted tap handling finish before the next tap or assertion.
        shadowOf(main.getMainLooper()).idle();
    }

    private void broadcast(String action, String value) {
        UpdateReceiver.sendUpdate(action, value);
        // The receiver runs on the main looper, so the new balance only shows after this idle.
        shadowOf(main.getMainLooper()).idle();
    }

    @Test
    public void firstPageShowsBalanceBannerTipsAndGoods() throws Exception {
        openGiftTab(true);
        // 440 is the balance the server returns with the first page.
        assertEquals("440", balance());
        View header = rv.getLayoutManager().findViewByPosition(0);
        ViewGroup banner = header.findViewById(R.id.banner_gift_gift);
        // The banner's first child is its ViewPager, and the server sends three banner pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        ViewFlipper tips = header.findViewById(R.id.tv_gift_tips);
        assertEquals("每天闯关学习可获得钻石奖励", ((TextView) tips.getChildAt(0)).getText().toString());
        View first = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("定制保温杯", ((TextView) first.findViewById(R.id.tv_item_gift_name)).getText().toString());
        assertEquals("120", ((TextView) first.findViewById(R.id.tv_item_gift_price)).getText().toString());
        boolean told = false;
        // Scans every broadcast the app has sent: the fragment must publish the loaded balance as
        // action_my_diamonds, with the value in the extra named date.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            told |= "action_my_diamonds".equals(sent.getAction()) && "440".equals(sent.getStringExtra("date"));
        assertTrue(told);
    }

    @Test
    public void loadMoreInsertsRowsWhereTheyLandThenShowsTheEnd() throws Exception {
        openGiftTab(true);
        // Holds the start position and item count of the last insertion the adapter reports.
        final int[] inserted = new int[2];
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        // The second page adds two goods, so the rows go from 11 to 13.
        loadMore(13);
        // The new rows are inserted at position 11, right after the old last row, and not by
        // redrawing the whole list.
        assertEquals(11, inserted[0]);
        assertEquals(2, inserted[1]);
        // findViewByPosition returns null for rows that are not laid out, so row 12 is scrolled
        // into view first.
        rv.scrollToPosition(12);
        shadowOf(main.getMainLooper()).idle();
        View last = rv.getLayoutManager().findViewByPosition(12);
        assertEquals("设计年鉴", ((TextView) last.findViewById(R.id.tv_item_gift_name)).getText().toString());

        // The third load adds no goods, only the end footer (13 to 14), and after that load more
        // is turned off.
        loadMore(14);
        assertEquals(1, rv.getFooterItemCount());
        assertFalse(refresh.autoLoadmore());
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        openGiftTab(true);
        server.down = true;
        // This load more fails: the rows stay at 11, and the next successful call must still bring
        // the second page, so 13 rows.
        assertTrue(refresh.autoLoadmore());
        TestSupport.waitFor(() -> !refresh.isLoading());
        assertEquals(11, rows());
        server.down = false;
        loadMore(13);
    }

    @Test
    public void pullToRefreshReplacesPageAndBalanceAndAllowsLoadMoreAgain() throws Exception {
        openGiftTab(true);
        loadMore(13);
        loadMore(14);
        // Sets the balance to 100 first, so the 440 read after the refresh proves that it came
        // from the server.
        broadcast("action_my_diamonds", "100");
        assertTrue(refresh.autoRefresh());
        // The refresh replaces the list with the first page again, removes the end footer and
        // turns load more back on, which the final loadMore checks.
        TestSupport.waitFor(() -> rows() == 11 && !refresh.isRefreshing());
        assertEquals("440", balance());
        assertEquals(0, rv.getFooterItemCount());
        loadMore(13);
    }

    @Test
    public void failedRefreshShowsTheMessageAndTheSavedPage() throws Exception {
        openGiftTab(true);
        broadcast("action_my_diamonds", "100");
        server.down = true;
        refresh.autoRefresh();
        // On a failed refresh the balance goes back to the saved 440, not the broadcast 100, and
        // the first page's eleven rows stay.
        TestSupport.waitFor(() -> "网络请求出错".equals(ShadowToast.getTextOfLatestToast()) && !refresh.isRefreshing());
        assertEquals("440", balance());
        assertEquals(11, rows());
    }

    @Test
    public void tappingGoodsOpensItsDetailsWithTheBalance() throws Exception {
        openGiftTab(true);
        // Position 2 is the second goods item, whose goodsId is 2; the details screen also gets
        // the current balance.
        rv.getLayoutManager().findViewByPosition(2).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(GiftDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(440, details.getIntExtra("my_diamonds", 0));
        assertEquals(2, details.getIntExtra("goodsId", 0));
    }

    @Test
    public void bannerPagesOpenDrawCollectionAndWebPage() throws Exception {
        openGiftTab(true);
        ViewPager pager = (ViewPager) ((ViewGroup) rv.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.banner_gift_gift)).getChildAt(0);
        Map<String, Intent> opened = new HashMap<>();
        // For each page, taps every pager child currently attached, including neighbouring pages,
        // and keys the results by class name so repeated launches of one screen count once; three
        // distinct screens must be reached.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).performClick();
                Intent next = shadowOf(main).getNextStartedActivity();
                opened.put(next.getComponent().getClassName(), next);
            }
        }
        assertEquals(3, opened.size());
        assertTrue(opened.containsKey(RaffleActivity.class.getName()));
        assertTrue(opened.containsKey(MasterCollectionActivity.class.getName()));
        // The web page's URL is built from the server address in the masterleague.server system
        // property.
        assertEquals(System.getProperty("masterleague.server") + "/h5/topic/1", opened.get(WebActivity.class.getName()).getStringExtra("url"));
    }

    @Test
    public void diamondHeaderOpensMyDiamonds() throws Exception {
        openGiftTab(true);
        // Uses click so the looper runs after the tap.
        click(root.findViewById(R.id.ll_header_gift_diamond_num));
        assertEquals(MyDiamondActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void diamondBroadcastsChangeTheBalanceFromStartToDestroy() throws Exception {
        // With the server down, no page arrives and the balance shows 30 after the first
        // action_get_diamonds.
        server.down = true;
        openGiftTab(false);
        broadcast("action_get_diamonds", "30");
        assertEquals("30", balance());

        server.down = false;
        refresh.autoRefresh();
        TestSupport.waitFor(() -> rows() == 11);
        // action_get_diamonds adds its value: 440 + (-40) = 400, while action_my_diamonds replaces
        // the balance with 250.
        broadcast("action_get_diamonds", "-40");
        assertEquals("400", balance());
        broadcast("action_my_diamonds", "250");
        assertEquals("250", balance());
        rv.getLayoutManager().findViewByPosition(1).performClick();
        // Opening details sends the balance as it is now, after the broadcasts, not the one from
        // the first page.
        assertEquals(250, shadowOf(main).getNextStartedActivity().getIntExtra("my_diamonds", 0));

        // After destroy, broadcasts no longer change the balance text.
        controller.pause().stop().destroy();
        broadcast("action_get_diamonds", "5");
        assertEquals("250", balance());
    }

    @Test
    public void titleFadesInAsTheListScrolls() throws Exception {
        openGiftTab(true);
        View title = root.findViewById(R.id.tv_title);
        float dp = main.getResources().getDisplayMetrics().density;
        // 24 dp of scrolling gives alpha 0.5, so the fade runs over 48 dp; after 64 dp in total it
        // is capped at 1, and the divider as well.
        rv.scrollBy(0, Math.round(24 * dp));
        assertEquals(0.5f, title.getAlpha(), 0.05f);
        rv.scrollBy(0, Math.round(40 * dp));
        assertEquals(1f, title.getAlpha(), 0.01f);
        assertEquals(1f, root.findViewById(R.id.dv_title).getAlpha(), 0.01f);
    }
}
