/*
 * Robolectric tests cover the refining topic list and its detail page: entry from home, paging
 * with load-more and refresh, a title that fades in with scrolling, and a web page kept hidden
 * until it has loaded. list waits for the first reply to set an adapter, and laidOut sizes the
 * list so rows exist. opened taps a row and checks that the detail screen got the RefiningBean
 * under refiningBean. web takes the platform WebView out of the X5 view, so Robolectric's shadow
 * can report the loaded URL and fire client callbacks by hand. Tests switch the shared stub server
 * off and on through server.down.
 */
package com.velnolix.masterleague.activity.homepage;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.bean.RefiningBean;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefiningActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.signInDemo();
    }

    private static SwipeMenuRecyclerView list(RefiningActivity activity) throws Exception {
        SwipeMenuRecyclerView rv = activity.findViewById(R.id.rv_refing);
        // The adapter stays null until the first page has arrived.
        TestSupport.waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    private static RecyclerView laidOut(RecyclerView rv, int height) {
        // The exact height decides how many rows get bound: 800 px holds only the first ones, 4000
        // px all thirteen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, height);
        return rv;
    }

    /** Taps a card and returns the detail screen it opens. */
    private static Intent opened(RefiningActivity activity, View row) {
        row.performClick();
        // getNextStartedActivity removes the intent it returns, so each tap is read at once.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefiningDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    private static RefiningBean openedTopic(RefiningActivity activity, View row) {
        return (RefiningBean) opened(activity, row).getSerializableExtra("refiningBean");
    }

    /** The X5 view runs on the system web view here; its client is the one the page events reach. */
    private static WebView web(RefiningDetailActivity detail) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) ((ViewGroup) detail.findViewById(R.id.fl_web_main)).getChildAt(0)).getView();
    }

    @Test
    public void homeOpensTopicListAndATopicOpensItsPage() throws Exception {
        PreferenceUtils.putBoolean("new_user", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.findViewById(R.id.iv_homepage_refining).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RefiningActivity activity = Robolectric.buildActivity(RefiningActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = laidOut(list(activity), 800);
        // The first page holds eleven topics.
        assertEquals(11, rv.getAdapter().getItemCount());
        Intent intent = opened(activity, rv.getChildAt(2));
        RefiningBean topic = (RefiningBean) intent.getSerializableExtra("refiningBean");
        RefiningDetailActivity detail = Robolectric.buildActivity(RefiningDetailActivity.class, intent).setup().get();
        WebView page = web(detail);
        assertEquals(topic.getUrl(), shadowOf(page).getLastLoadedUrl());
        assertEquals("新中式风格的设计要点", ((android.widget.TextView) detail.findViewById(R.id.tv_title_top)).getText().toString());
        View x5 = ((ViewGroup) detail.findViewById(R.id.fl_web_main)).getChildAt(0);
        // The page stays hidden until onPageFinished, which Robolectric never calls itself, so the
        // test calls it.
        assertEquals(View.GONE, x5.getVisibility());
        shadowOf(page).getWebViewClient().onPageFinished(page, topic.getUrl());
        assertEquals(View.VISIBLE, x5.getVisibility());
    }

    @Test
    public void loadMoreAppendsUntilAnEmptyPageThenRefreshStartsOver() throws Exception {
        RefiningActivity activity = Robolectric.buildActivity(RefiningActivity.class).setup().get();
        SwipeMenuRecyclerView rv = list(activity);
        laidOut(rv, 4000);
        SmartRefreshLayout refresh = activity.findViewById(R.id.rfl_refining);
        server.down = true; // a failed load-more asks for the same page the next time
        assertTrue(refresh.autoLoadmore());
        // The failed attempt must finish before the server comes back, or the retry would overlap
        // it.
        TestSupport.waitFor(() -> !refresh.isLoading());
        server.down = false;
        assertTrue(refresh.autoLoadmore());
        // 13 = 11 + 2: the retry brought page 2 instead of skipping past it.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 13 && !refresh.isLoading());
        RecyclerView.LayoutManager lm = laidOut(rv, 4000).getLayoutManager();
        // Positions 11 and 12 came from the second page; position 10 is the last of the first.
        assertEquals("全屋定制的验收要点", openedTopic(activity, lm.findViewByPosition(12)).getTitle());
        assertEquals("书柜承重与层板间距", openedTopic(activity, lm.findViewByPosition(10)).getTitle());

        assertTrue(refresh.autoLoadmore());
        // The next page is empty, so a footer is added and load-more then refuses to start.
        TestSupport.waitFor(() -> rv.getFooterItemCount() == 1);
        assertFalse(refresh.autoLoadmore());

        assertTrue(refresh.autoRefresh());
        // Refresh goes back to the first eleven topics and drops the footer; the following
        // load-more brings 13 again, so the page count restarted.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 11 && !refresh.isRefreshing());
        assertEquals(0, rv.getFooterItemCount());
        assertTrue(refresh.autoLoadmore());
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 13);
    }

    @Test
    public void titleFadesInAsTheListScrolls() throws Exception {
        RefiningActivity activity = Robolectric.buildActivity(RefiningActivity.class).setup().get();
        RecyclerView rv = laidOut(list(activity), 800);
        View title = activity.findViewById(R.id.tv_title);
        assertEquals(0f, title.getAlpha(), 0.01f);
        rv.scrollBy(0, DensityUtils.dpToPx(24));
        // 24 dp of scroll gives half opacity to both title and divider, and 124 dp gives full
        // opacity, capped at 1.
        assertEquals(0.5f, title.getAlpha(), 0.05f);
        assertEquals(0.5f, activity.findViewById(R.id.dv_title).getAlpha(), 0.05f);
        rv.scrollBy(0, DensityUtils.dpToPx(100));
        assertEquals(1f, title.getAlpha(), 0.01f);
    }

    @Test
    public void pageThatFailsStaysHiddenAndTellsWhy() throws Exception {
        // Gson reads the single-quoted JSON leniently; the URL is built from the
        // masterleague.server system property.
        RefiningBean topic = new com.google.gson.Gson().fromJson(
                "{'title':'x','url':'" + System.getProperty("masterleague.server") + "/h5/topic/99'}", RefiningBean.class);
        RefiningDetailActivity detail = Robolectric.buildActivity(RefiningDetailActivity.class,
                new Intent().putExtra("refiningBean", topic)).setup().get();
        WebView page = web(detail);
        // The error comes before the finish event, and the page still stays hidden after it, with
        // the error's description shown as a toast.
        shadowOf(page).getWebViewClient().onReceivedError(page, 404, "页面不存在", topic.getUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, topic.getUrl());
        assertEquals("页面不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ((ViewGroup) detail.findViewById(R.id.fl_web_main)).getChildAt(0).getVisibility());
    }
}
