/*
 * Drives the draw page under Robolectric against the test server. Each test signs in the demo
 * user, opens the page from the gift tab's first banner, and then moves it only by clicks,
 * broadcasts and manual advances of the main looper. openFromGiftBanner pauses the Choreographer
 * once the page has loaded, so the digit roll moves only when a test calls idle or awaitStop.
 * tearDown unpauses it. The helpers read texts and drawable resource ids, force a full-screen
 * layout so RecyclerView rows exist, count result dialogs, and spend draws on the server directly.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.activity.gift.GiftDetailsActivity;
import com.velnolix.masterleague.bean.RaffleResultBean;
import com.velnolix.masterleague.dialog.AwardRecordDialog;
import com.velnolix.masterleague.dialog.RaffleResultDialog;
import com.velnolix.masterleague.util.PreferenceUtils;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RaffleActivityTest {
    /**
     * Base URL of the test server, used only by drawElsewhere to reach the draw endpoint over
     * plain HTTP.
     */
    private String base;
    private MainActivity main;
    private Intent raffleIntent;
    /**
     * Set by openFromGiftBanner, or built directly in the failed-load test; text, image, click and
     * layout all read from it, so they must run after it is set.
     */
    private RaffleActivity raffle;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.server().baseUrl();
        TestSupport.signInDemo();
    }

    @After
    public void tearDown() {
        // ShadowChoreographer.setPaused is static, so a test that paused frames would otherwise
        // leave them paused for whatever runs next.
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Depth-first search that checks the view itself before its children, in index order, and
     * returns the first match; it returns null when nothing matches, including a leaf of another
     * type.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the draw from the gift tab's first banner and waits for the page. */
    private void openFromGiftBanner() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(1).performClick();
        // The pager only gets its pages after the tab has loaded, so clicking its first child
        // straight away could find nothing.
        TestSupport.waitFor(() -> {
            ViewPager pager = find(main.getWindow().getDecorView(), ViewPager.class);
            return pager != null && pager.getChildCount() > 0;
        });
        find(main.getWindow().getDecorView(), ViewPager.class).getChildAt(0).performClick();
        // The banner starts the draw page for a result, so the intent comes from the for-result
        // queue; the test then builds RaffleActivity from it itself.
        raffleIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RaffleActivity.class.getName(), raffleIntent.getComponent().getClassName());
        raffle = Robolectric.buildActivity(RaffleActivity.class, raffleIntent).setup().get();
        // A non-empty period text is the sign that the page's reply has arrived and been bound.
        TestSupport.waitFor(() -> text(R.id.tv_raffle_time).length() > 0);
        // From here the roll moves only as the test lets time pass. Paused sooner, a pending layout
        // pass would hold back the page's reply.
        ShadowChoreographer.setPaused(true);
    }

    private String text(int id) {
        return ((TextView) raffle.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        // States are compared by the resource id each drawable was created from, for example
        // start, stop or over on the start button.
        return shadowOf(((ImageView) raffle.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        raffle.findViewById(id).performClick();
        idle(20); // a frame: lets ButterKnife take the next click
    }

    /** Frames must run while the digits roll (their layout pass holds back the reply), so time moves. */
    private void awaitStop() throws Exception {
        // Each poll advances the looper by 20 ms so the rolling frames and the draw reply can run;
        // it returns once the start button shows the stop drawable.
        TestSupport.waitFor(() -> {
            idle(20);
            return image(R.id.iv_raffle_start) == R.drawable.bg_btn_raffle_stop;
        });
    }

    private void idle(long ms) {
        // idleFor moves the main looper's clock forward and runs every task due by then, which is
        // how countdown and roll steps advance in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * RecyclerViews create their rows only after a measure and layout pass, so this lays out the
     * whole window at exactly 1080x1920 before rows are counted or scroll offsets read.
     */
    private void layout() {
        View root = raffle.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private void broadcast(String action, String value) {
        // The value travels in the "date" extra, the same key the page is shown to use for the
        // balance it sends after a draw; the 20 ms idle lets the receiver run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("date", value));
        idle(20);
    }

    private int resultDialogs() {
        int n = 0;
        // Counts every RaffleResultDialog shown so far, open or dismissed, so a test can prove
        // that no extra result appeared.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof RaffleResultDialog) n++;
        return n;
    }

    /** Uses draws on the server, as another phone of the user would. */
    private void drawElsewhere(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            // Each call posts a bet of 1 under the stored cliId and closes the response. In these
            // tests three draws use up the day, so 3 before opening, or 2 after one draw on the
            // page, leave none.
            new OkHttpClient().newCall(new Request.Builder().url(base + "/member/drawSubmit")
                    .header("cliId", PreferenceUtils.getString("cliId", ""))
                    .post(new FormBody.Builder().add("cathectic", "1").build()).build()).execute().close();
        }
    }

    @Test
    public void pageShowsBalancePeriodGiftsAndScrollingWinners() throws Exception {
        openFromGiftBanner();
        assertEquals("440", text(R.id.tv_raffle_mydiamond_num));
        // The period runs from the first of a month to a date, as yyyy.MM.01-yyyy.MM.dd.
        assertTrue(text(R.id.tv_raffle_time).matches("\\d{4}\\.\\d\\d\\.01-\\d{4}\\.\\d\\d\\.\\d\\d"));
        assertEquals(R.drawable.bg_btn_raffle_start, image(R.id.iv_raffle_start));
        layout();
        RecyclerView gifts = raffle.findViewById(R.id.rv_raffle_gift);
        assertEquals(12, gifts.getChildCount());
        assertEquals("定制保温杯", ((TextView) gifts.getChildAt(0).findViewById(R.id.tv_item_gift_name)).getText().toString());
        assertEquals("120", ((TextView) gifts.getChildAt(0).findViewById(R.id.tv_item_gift_price)).getText().toString());
        RecyclerView winners = raffle.findViewById(R.id.rv_raffle_award_record);
        assertEquals("135****0008", ((TextView) winners.getChildAt(0).findViewById(R.id.tv_item_rv_raffle_award_record_name)).getText().toString());
        // The offset is read, then one second of looper time passes and layout runs again; a
        // larger offset shows the winners list scrolls by itself.
        int offset = winners.computeVerticalScrollOffset();
        idle(1000);
        layout();
        assertTrue(winners.computeVerticalScrollOffset() > offset);
    }

    @Test
    public void betStaysWithinItsBoundsAndFollowsTheLiveBalance() throws Exception {
        openFromGiftBanner();
        // A subtract still leaves 1, so the bet's floor is 1; twelve adds stop at 9, its ceiling.
        click(R.id.iv_raffle_sub);
        assertEquals("1", text(R.id.tv_raffle_bet));
        for (int i = 0; i < 12; i++) click(R.id.iv_raffle_add);
        assertEquals("9", text(R.id.tv_raffle_bet));
        // action_my_diamonds sets the balance to 3, so the bet of 9 now exceeds it; Start gives a
        // toast and no countdown begins.
        broadcast("action_my_diamonds", "3");
        assertEquals("3", text(R.id.tv_raffle_mydiamond_num));
        click(R.id.iv_raffle_start);
        assertEquals("钻石不足！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tv_raffle_countdown));
        for (int i = 0; i < 8; i++) click(R.id.iv_raffle_sub);
        // From 1, eight subtracts stay at 1 and five adds stop at 3, which shows the balance now
        // caps the bet.
        for (int i = 0; i < 5; i++) click(R.id.iv_raffle_add);
        assertEquals("3", text(R.id.tv_raffle_bet));
        // action_get_diamonds adds rather than sets: 3 + 5 gives 8, so one more add is allowed and
        // the bet becomes 4.
        broadcast("action_get_diamonds", "5"); // a push: 5 more
        assertEquals("8", text(R.id.tv_raffle_mydiamond_num));
        click(R.id.iv_raffle_add);
        assertEquals("4", text(R.id.tv_raffle_bet));
    }

    @Test
    public void drawRollsAndStopShowsTheResultAndBroadcastsTheBalance() throws Exception {
        openFromGiftBanner();
        // One add raises the bet from 1 to 2, which is the 2 charged in the balance sum and shown
        // as the leading "2X" in the result.
        click(R.id.iv_raffle_add);
        click(R.id.iv_raffle_start);
        // The countdown reads like "10S"; right after Start it is at least 9.
        assertTrue(Integer.parseInt(text(R.id.tv_raffle_countdown).replace("S", "")) >= 9);
        awaitStop();
        assertTrue(text(R.id.tv_raffle_winning1).matches("\\d"));
        int left = Integer.parseInt(text(R.id.tv_raffle_countdown).replace("S", ""));
        // With frames paused, 2000 ms of looper time lowers the countdown by exactly 2.
        idle(2000);
        assertEquals(left - 2 + "S", text(R.id.tv_raffle_countdown));
        click(R.id.iv_raffle_start); // stop
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RaffleResultDialog);
        String won = ((TextView) d.findViewById(R.id.tv_dialog_raffle_result_winning)).getText().toString();
        assertTrue(won, won.matches("2X\\d+钻石 ?"));
        // Example: "2X15钻石" keeps the digits "215", and substring(1) drops the bet's 2, leaving
        // multiple 15. The digit views then show 1 and 5, and the balance becomes 440 - 2 + 2*15 =
        // 468.
        int multiple = Integer.parseInt(won.replaceAll("\\D", "").substring(1));
        assertEquals(String.valueOf(multiple / 10), text(R.id.tv_raffle_winning1));
        assertEquals(String.valueOf(multiple % 10), text(R.id.tv_raffle_winning2));
        String balance = String.valueOf(440 - 2 + 2 * multiple);
        idle(20);
        assertEquals(balance, text(R.id.tv_raffle_mydiamond_num));
        // The page's last broadcast carries the new balance in "date", matching what it shows.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(balance, sent.get(sent.size() - 1).getStringExtra("date"));
        assertEquals(R.drawable.bg_btn_raffle_start, image(R.id.iv_raffle_start));
    }

    @Test
    public void aFailedDrawIsToldAndShowsNoEarlierResult() throws Exception {
        openFromGiftBanner();
        click(R.id.iv_raffle_start);
        awaitStop();
        // 10 s with no stop click lets the roll run out, and the result dialog then opens by
        // itself.
        idle(10000); // the roll runs out
        assertEquals(1, resultDialogs());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_raffle_result_sure).performClick();
        // After one draw on the page, two more on the server leave none, so this draw's reply
        // fails.
        drawElsewhere(2); // no draws left today on the server
        click(R.id.iv_raffle_start);
        awaitStop();
        idle(10000);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // Only the failure toast appears; the count stays at 1, so the earlier result is not shown
        // again.
        assertEquals(1, resultDialogs());
    }

    @Test
    public void aResultArrivingAfterTheRollHasRunOutIsShown() throws Exception {
        openFromGiftBanner();
        List<Runnable> held = new CopyOnWriteArrayList<>(); // the reply, kept back until the roll is over
        // Main-thread Rx work is put into held instead of run, so the reply cannot reach the page.
        // The handler is reset in finally once the reply is queued, so later looper work runs
        // normally.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.from(held::add));
        try {
            click(R.id.iv_raffle_start);
            TestSupport.waitFor(() -> !held.isEmpty());
        } finally {
            RxAndroidPlugins.reset();
        }
        // With the reply held, the roll runs out and the page shows the failure toast; running the
        // held tasks afterwards must still show exactly one result and reset the button.
        idle(10000);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        for (Runnable r : held) r.run();
        assertEquals(1, resultDialogs());
        assertEquals(R.drawable.bg_btn_raffle_start, image(R.id.iv_raffle_start));
    }

    @Test
    public void aDiamondBroadcastOnAPageThatFailedToLoadIsLeftAlone() throws Exception {
        // With the server down the page never loads; it is built with no intent and waits for the
        // load-failed view.
        TestSupport.server().down = true;
        raffle = Robolectric.buildActivity(RaffleActivity.class).setup().get();
        TestSupport.waitFor(() -> raffle.findViewById(R.id.fl_load_failed) != null);
        broadcast("action_get_diamonds", "5");
        // The +5 broadcast leaves the balance text empty instead of showing 5.
        assertEquals("", text(R.id.tv_raffle_mydiamond_num));
    }

    @Test
    public void withNoDrawsLeftStartIsOver() throws Exception {
        // Three draws before opening leave none, so the page opens with the over drawable and
        // Start begins no countdown.
        drawElsewhere(3);
        openFromGiftBanner();
        assertEquals(R.drawable.acr_start_over, image(R.id.iv_raffle_start));
        click(R.id.iv_raffle_start);
        assertEquals("", text(R.id.tv_raffle_countdown));
    }

    @Test
    public void aLostDrawUsesTheLosingStyle() throws Exception {
        openFromGiftBanner();
        // The dialog is built directly from JSON with multiple "0", which is enough to get the
        // losing background, button and the tips text.
        RaffleResultDialog d = new RaffleResultDialog(raffle).setResult(new Gson().fromJson(
                "{\"presentDiamonds\":435,\"multiple\":\"0\",\"cathectic\":\"5\",\"tips\":\"很遗憾\"}", RaffleResultBean.class));
        assertEquals("很遗憾", ((TextView) d.findViewById(R.id.tv_dialog_raffle_result_content)).getText().toString());
        assertEquals(R.drawable.act_lose, shadowOf(d.findViewById(R.id.ll_dialog_raffle_result).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_btn_dialog_raffle_result_failed,
                shadowOf(((ImageView) d.findViewById(R.id.iv_dialog_raffle_result_sure)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void giftDetailsMyRecordsAndMoreGifts() throws Exception {
        openFromGiftBanner();
        layout();
        ((RecyclerView) raffle.findViewById(R.id.rv_raffle_gift)).getChildAt(1).performClick();
        // The second gift row opens details with goodsId 2 and the current balance of 440.
        Intent details = shadowOf(raffle).getNextStartedActivity();
        assertEquals(GiftDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("goodsId", 0));
        assertEquals(440, details.getIntExtra("my_diamonds", 0));

        click(R.id.tv_raffle_myaward);
        Dialog records = ShadowDialog.getLatestDialog();
        assertTrue(records instanceof AwardRecordDialog);
        RecyclerView rows = records.findViewById(R.id.rv_dialog_my_award_record);
        // The dialog's list is laid out on its own at 900x1200 so that its four rows exist.
        rows.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 900, 1200);
        assertEquals(4, rows.getChildCount());
        assertEquals("2024-06-04 10:21", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_rv_raffle_award_record_time)).getText().toString());
        assertEquals("5x3", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_rv_dialog_my_award_record_num)).getText().toString());
        // Every row shows its divider except the last, row 3.
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.divider_item_rv_dialog_my_award_record).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(3).findViewById(R.id.divider_item_rv_dialog_my_award_record).getVisibility());
        records.findViewById(R.id.iv_dialog_close).performClick();
        assertFalse(records.isShowing());

        click(R.id.tv_raffle_gift_more);
        // More gifts ends the page with result code 10019.
        assertEquals(10019, shadowOf(raffle).getResultCode());
        assertTrue(raffle.isFinishing());
    }
}
