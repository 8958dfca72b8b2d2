/*
 * Checks the message list the demo account loads from the stub server: row text and dates, folding
 * of long messages, paging through load-more, and refresh. setUp waits for the adapter and then
 * idles the main looper so rows are laid out. Tests read visible rows by child index, where child
 * 0 is the header. They move pages through the SmartRefreshLayout and watch the adapter's item
 * count and the list's footer count.
 */
package com.velnolix.masterleague.activity.my;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.customView.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real text measurement, so the line counts behind the fold checks come
 * from actual text layout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageActivityTest {
    private MessageActivity messages;
    private MyRecyclerView list;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.signInDemo();
        messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        list = messages.findViewById(R.id.rv_message);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // Without this idle, the list has no laid-out children and row() would return null.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A visible child index, not an adapter position. Index 0 is the header, so messages start at
     * 1.
     */
    private View row(int i) {
        return list.getChildAt(i);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsMessagesWithRelativeTimes() {
        assertEquals(11, list.getAdapter().getItemCount()); // the header and the first page
        assertEquals("恭喜您升级到Lv.3，获得“初级设计师”称号！", text(row(1), R.id.tv_item_message_title));
        // The row shows its date as year-month-day without zero padding.
        assertEquals("2024-6-4", text(row(1), R.id.tv_item_message_time));
    }

    @Test
    public void longMessageFoldedAndUnfolded() {
        // Row 1 holds a short message and row 2 a long one.
        View shortRow = row(1), longRow = row(2);
        TextView title = longRow.findViewById(R.id.tv_item_message_title);
        assertEquals(View.GONE, shortRow.findViewById(R.id.ll_item_message_open).getVisibility());
        assertEquals(View.VISIBLE, longRow.findViewById(R.id.ll_item_message_open).getVisibility());
        // Folded, the long title is capped at three lines. Each tap on the open bar flips the cap
        // and the label between its two states.
        assertEquals(3, title.getMaxLines());
        assertEquals("展开", text(longRow, R.id.tv_item_message_open));
        longRow.findViewById(R.id.ll_item_message_open).performClick();
        assertTrue(title.getMaxLines() > 3);
        assertEquals("收起", text(longRow, R.id.tv_item_message_open));
        longRow.findViewById(R.id.ll_item_message_open).performClick();
        assertEquals(3, title.getMaxLines());
        assertEquals("展开", text(longRow, R.id.tv_item_message_open));
    }

    @Test
    public void rowsRedrawnAfterLoadMoreKeepTheirFold() throws Exception {
        ((SmartRefreshLayout) messages.findViewById(R.id.rfl_message)).autoLoadmore();
        // One load-more adds two items, taking the count from 11 to 13.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 1; i < list.getChildCount(); i++) {
            TextView title = row(i).findViewById(R.id.tv_item_message_title);
            // Each redrawn row must match its own text, so a reused row view cannot carry another
            // message's fold state.
            boolean fold = title.length() > 60; // only the shipping message runs past three lines
            assertEquals(fold ? View.VISIBLE : View.GONE, row(i).findViewById(R.id.ll_item_message_open).getVisibility());
            assertTrue(fold ? title.getMaxLines() == 3 : title.getMaxLines() > 3);
        }
    }

    @Test
    public void failedLoadMoreAskedAgainForTheSamePage() throws Exception {
        SmartRefreshLayout refresh = messages.findViewById(R.id.rfl_message);
        // The first load-more fails while the server is down. After it comes back, the retry must
        // fetch that same page: 11 + 2 gives 13.
        server.down = true;
        refresh.autoLoadmore();
        TestSupport.waitFor(() -> !refresh.isLoading());
        server.down = false;
        refresh.autoLoadmore();
        TestSupport.waitFor(() -> !refresh.isLoading());
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void pagingEndsWithFooterAndRefreshStartsOver() throws Exception {
        SmartRefreshLayout refresh = messages.findViewById(R.id.rfl_message);
        refresh.autoLoadmore();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13);
        refresh.autoLoadmore();
        // Once the pages run out, the footer appears, and autoLoadmore then returns false.
        TestSupport.waitFor(() -> list.getFooterItemCount() == 1);
        assertFalse(refresh.isLoading());
        assertFalse(refresh.autoLoadmore());
        refresh.autoRefresh();
        // Refresh goes back to the first page, so the count drops to 11, the footer is removed and
        // load-more works again.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(0, list.getFooterItemCount());
        assertFalse(refresh.isRefreshing());
        assertTrue(refresh.autoLoadmore());
    }
}
