/*
 * Checks the diamond screen for a given account: the three totals, the broadcast that reports the
 * current count, the two tabs, the exchange records, and pull-to-refresh. open(phone) signs in and
 * waits until the total label is no longer "0", so the first load has arrived before any check.
 * Exchange records are laid out by hand, with a fixed width, before their rows are read.
 */
package com.velnolix.masterleague.activity.my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyDiamondActivityTest {
    private MyDiamondActivity diamonds;
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Polls the total, not the current count. The account used must therefore have a nonzero
     * total, or this wait never ends.
     */
    private void open(String phone) throws Exception {
        TestSupport.signIn(phone, TestSupport.DEMO_PASSWORD);
        diamonds = Robolectric.buildActivity(MyDiamondActivity.class).setup().get();
        TestSupport.waitFor(() -> !"0".equals(text(diamonds.findViewById(android.R.id.content), R.id.tv_my_diamond_all_num)));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return diamonds.findViewById(id).getVisibility();
    }

    @Test
    public void overviewShownAndSentToMyTab() throws Exception {
        open(TestSupport.DEMO_PHONE);
        View content = diamonds.findViewById(android.R.id.content);
        // For the demo account, 440 held plus 120 exchanged gives the 560 total.
        assertEquals("440", text(content, R.id.tv_my_diamond_hava_num));
        assertEquals("560", text(content, R.id.tv_my_diamond_all_num));
        assertEquals("120", text(content, R.id.tv_my_diamond_exchanged_num));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("action_my_diamonds", last.getAction());
        // The last broadcast must carry the held count, 440, under the "date" extra.
        assertEquals("440", last.getStringExtra("date"));
    }

    @Test
    public void tabsShowWaysToGetAndExchangeRecords() throws Exception {
        open(TestSupport.DEMO_PHONE);
        ViewGroup table = diamonds.findViewById(R.id.tv_getway);
        // Child 1 of the table is read as one row, with the label in column 0 and the diamonds in
        // column 1.
        assertEquals("第1名", ((TextView) ((ViewGroup) table.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals("50", ((TextView) ((ViewGroup) table.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals(View.GONE, visibility(R.id.ll_my_diamond_exchange_record));
        ((ViewGroup) diamonds.findViewById(R.id.tab_my_diamond)).getChildAt(1).performClick();
        assertEquals(View.GONE, visibility(R.id.ll_my_diamond_getway));
        assertEquals(View.VISIBLE, visibility(R.id.ll_my_diamond_exchange_record));
        RecyclerView records = diamonds.findViewById(R.id.rv_exchange_record);
        // The RecyclerView creates no rows until it is measured and laid out. Without this,
        // getChildAt(0) would be null. It uses a 480-pixel width and an unbounded height.
        records.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        records.layout(0, 0, 480, records.getMeasuredHeight());
        View row = records.getChildAt(0);
        assertEquals("定制保温杯", text(row, R.id.tv_item_rv_exchange_record_content));
        // Exchanged amounts carry a minus sign.
        assertEquals("-120", text(row, R.id.tv_item_rv_exchange_record_num));
        assertEquals("2024-6-2", text(row, R.id.tv_item_rv_exchange_record_time));
        assertEquals(View.GONE, visibility(R.id.tv_no_exchange_record));
    }

    @Test
    public void noExchangeRecordTold() throws Exception {
        open("13500000003");
        // This account has no exchanges: only the empty-record text shows, and both the list and
        // the end marker stay hidden.
        assertEquals(View.VISIBLE, visibility(R.id.tv_no_exchange_record));
        assertEquals(View.GONE, visibility(R.id.rv_exchange_record));
        assertEquals(View.GONE, visibility(R.id.ll_the_end));
    }

    @Test
    public void pullDownReloadsPullUpOnlyBounces() throws Exception {
        open(TestSupport.DEMO_PHONE);
        View content = diamonds.findViewById(android.R.id.content);
        // Today's sign-in, made elsewhere, adds diamonds on the server.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/member/submitSign")
                .header("cliId", PreferenceUtils.getString("cliId", ""))
                .post(new FormBody.Builder().build()).build()).execute().close();
        SmartRefreshLayout refresh = diamonds.findViewById(R.id.rfl_my_diamond);
        refresh.autoRefresh();
        // Waits until the refresh has ended and the held count has left 440.
        TestSupport.waitFor(() -> !refresh.isRefreshing() && !"440".equals(text(content, R.id.tv_my_diamond_hava_num)));
        int gained = Integer.parseInt(text(content, R.id.tv_my_diamond_hava_num)) - 440;
        assertTrue(gained > 0);
        // The total must rise by the same amount: a gain of 10 makes the held count 450 and the
        // total 570.
        assertEquals(String.valueOf(560 + gained), text(content, R.id.tv_my_diamond_all_num));
        refresh.autoLoadmore();
        // Pull-up only bounces: no loading starts.
        assertFalse(refresh.isLoading());
    }
}
