/*
 * Robolectric tests for the gift exchange screen, opened the way the details screen opens it. They
 * cover the default address, the count stepper and its diamond total, choosing an address in
 * MyAddressActivity, and placing the order. Activities started for a result are never really
 * launched: each test takes the recorded intent, builds the next activity from it, and hands its
 * result back with receiveResult. The details, exchange and address-list chain is therefore
 * assembled by hand. call() posts straight to the server and is reused by the address tests to
 * seed and read server state.
 */
package com.velnolix.masterleague.activity.gift;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.dialog.ExchangeDialog;
import com.velnolix.masterleague.util.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.velnolix.masterleague.activity.gift.GiftDetailsActivityTest.openDetails;
import static com.velnolix.masterleague.activity.gift.GiftDetailsActivityTest.tap;
import static com.velnolix.masterleague.activity.gift.GiftDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftExchangeActivityTest {
    /**
     * Kept after openExchange so the order test can deliver the exchange result back to the
     * details screen.
     */
    private GiftDetailsActivity details;
    /**
     * The exact intent the exchange screen was built from; receiveResult needs it to route the
     * result.
     */
    private Intent exchangeIntent;
    private GiftExchangeActivity exchange;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
    }

    /** A call to the server stand-in as the signed-in user; returns the reply's envelope. */
    static JSONObject call(String path, String... fields) throws Exception {
        // fields are name/value pairs in order; an odd count makes fields[i + 1] throw on the last
        // name.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2)
            form.add(fields[i], fields[i + 1]);
        // The base URL comes from the masterleague.server system property. The cliId header is
        // read from preferences, with empty as the default. The whole reply is parsed as one JSON
        // object, and the tests read its "result".
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("masterleague.server") + path)
                .header("cliId", PreferenceUtils.getString("cliId", "")).post(form.build()).build())
                .execute().body().string());
    }

    /** The exchange screen as "exchange now" on the details screen opens it; waits for the address. */
    private void openExchange(int goodsId, int diamonds) throws Exception {
        details = openDetails(goodsId, diamonds, true);
        tap(details, R.id.btn_gift_detailes_exchange_now);
        exchangeIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        exchange = Robolectric.buildActivity(GiftExchangeActivity.class, exchangeIntent).setup().get();
        // The select-address prompt goes GONE once an address is shown, so this wait means the
        // default address has loaded.
        TestSupport.waitFor(() -> exchange.findViewById(R.id.tv_gift_exchange_select_address).getVisibility() == View.GONE);
    }

    /**
     * Builds "count/total on|off", for example "2/240 on" for two 120-diamond gifts with the
     * button enabled.
     */
    private String count() {
        return text(exchange, R.id.tv_gift_exchange_gift_num) + "/" + text(exchange, R.id.tv_diamond_num_pay)
                + (exchange.findViewById(R.id.btn_gift_exchange_exchange_now).isEnabled() ? " on" : " off");
    }

    @Test
    public void opensWithTheDefaultAddressAndOneGift() throws Exception {
        openExchange(1, 440);
        assertEquals("李明", text(exchange, R.id.tv_gift_exchange_user_name));
        assertEquals("13800000000", text(exchange, R.id.tv_gift_exchange_user_phone));
        assertEquals("漕溪北路88号", text(exchange, R.id.tv_gift_exchange_address));
        assertEquals("定制保温杯", text(exchange, R.id.tv_gift_exchange_gift_name));
        assertEquals("库存：50件", text(exchange, R.id.tv_gift_exchange_stock));
        // Goods 1 costs 120, so one gift totals 120, within the balance of 440.
        assertEquals("1/120 on", count());
    }

    @Test
    public void countChangesTheTotalWhichMustFitTheBalance() throws Exception {
        openExchange(1, 440);
        tap(exchange, R.id.iv_gift_exchange_add);
        assertEquals("2/240 on", count());
        tap(exchange, R.id.iv_gift_exchange_add);
        tap(exchange, R.id.iv_gift_exchange_add);
        // Four gifts cost 480, more than 440, so the button is off; three cost 360 and it is on
        // again. Four more taps down from 3 stop at 0, giving "0/0 off".
        assertEquals("4/480 off", count());
        tap(exchange, R.id.iv_gift_exchange_sub);
        assertEquals("3/360 on", count());
        for (int i = 0; i < 4; i++)
            tap(exchange, R.id.iv_gift_exchange_sub);
        assertEquals("0/0 off", count());
    }

    @Test
    public void countStopsAtTheStock() throws Exception {
        // Goods 6 has 5 in stock at 1200 each. Six taps from one would reach 7, but the count
        // stops at 5 (5 x 1200 = 6000).
        openExchange(6, 10000);
        for (int i = 0; i < 6; i++)
            tap(exchange, R.id.iv_gift_exchange_add);
        assertEquals("5/6000 on", count());
    }

    @Test
    public void anAddressChosenInTheListIsShown() throws Exception {
        // An empty id adds a new address, and status 0 keeps it non-default, so the list gets a
        // second row at position 2.
        call("/member/modifyAddress", "id", "", "userName", "王芳", "phone", "13600000000", "address", "天河路1号",
                "city", "广东省 广州市 天河区", "districtId", "440106", "status", "0");
        openExchange(1, 440);
        tap(exchange, R.id.ll_gift_exchange_select_address);
        Intent listIntent = shadowOf(exchange).getNextStartedActivityForResult().intent;
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class, listIntent).setup().get();
        // Position 0 is the list header and 1 is the default, so the added address is row 2.
        TestSupport.waitFor(() -> MyAddressActivityTest.row(list, 2) != null);
        MyAddressActivityTest.row(list, 2).performClick();
        TestSupport.waitFor(list::isFinishing);
        // The list's result code and intent are handed to the exchange screen by hand, as the
        // system would after the list finishes.
        shadowOf(exchange).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("王芳", text(exchange, R.id.tv_gift_exchange_user_name));
        assertEquals("天河路1号", text(exchange, R.id.tv_gift_exchange_address));
    }

    @Test
    public void withTheAddressDeletedInTheListExchangeAsksForOne() throws Exception {
        openExchange(1, 440);
        tap(exchange, R.id.ll_gift_exchange_select_address);
        Intent listIntent = shadowOf(exchange).getNextStartedActivityForResult().intent;
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class, listIntent).setup().get();
        TestSupport.waitFor(() -> MyAddressActivityTest.row(list, 1) != null);
        // Deletes the address the exchange screen is showing and confirms with the dialog's right
        // button.
        MyAddressActivityTest.row(list, 1).findViewById(R.id.ll_item_rv_my_address_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_simple_right).performClick();
        TestSupport.waitFor(() -> MyAddressActivityTest.row(list, 1) == null);
        // Going back after the shown address was deleted must clear it on the exchange screen: the
        // prompt shows again and the name view hides.
        list.onBackPressed();
        shadowOf(exchange).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(View.VISIBLE, exchange.findViewById(R.id.tv_gift_exchange_select_address).getVisibility());
        assertEquals(View.GONE, exchange.findViewById(R.id.tv_gift_exchange_user_name).getVisibility());

        // With no address, "exchange now" only shows a toast; no ExchangeDialog opens.
        tap(exchange, R.id.btn_gift_exchange_exchange_now);
        assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExchangeDialog);
    }

    @Test
    public void confirmedExchangePlacesTheOrderAndClosesDetailsToo() throws Exception {
        openExchange(1, 440);
        tap(exchange, R.id.iv_gift_exchange_add);
        tap(exchange, R.id.btn_gift_exchange_exchange_now);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExchangeDialog);
        // The confirm dialog shows the name, a count of 2, the balance of 440, and the amount to
        // pay, 2 x 120 = 240.
        assertEquals("定制保温杯 2 440 240", ((TextView) dialog.findViewById(R.id.tv_dialog_exchange_name)).getText()
                + " " + ((TextView) dialog.findViewById(R.id.tv_dialog_exchange_num)).getText()
                + " " + ((TextView) dialog.findViewById(R.id.tv_dialog_exchange_diamonds)).getText()
                + " " + ((TextView) dialog.findViewById(R.id.tv_dialog_exchange_pay)).getText());
        dialog.findViewById(R.id.btn_dialog_exchange_sure).performClick();
        TestSupport.waitFor(exchange::isFinishing);

        // The exchange screen finishes with result code 10017, which the details screen receives
        // below.
        assertEquals(10017, shadowOf(exchange).getResultCode());
        assertEquals("兑换成功", ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent told = sent.get(sent.size() - 1);
        assertEquals("action_my_diamonds", told.getAction());
        // The broadcast carries the new balance, 440 - 240 = 200, as a String under "date". The
        // server agrees, and stock drops by the 2 gifts from 50 to 48.
        assertEquals("200", told.getStringExtra("date"));
        assertEquals(200, call("/member/shoppingInfo").getJSONObject("result").getInt("masonry"));
        assertEquals("48", call("/member/getGoodsInfo", "goodsId", "1").getJSONObject("result").getString("stock"));
        // Delivering 10017 to the details screen must finish it too, so both screens close after
        // an order.
        shadowOf(details).receiveResult(exchangeIntent, 10017, null);
        assertTrue(details.isFinishing());
    }

    @Test
    public void failedOrderShowsTheServerMessageAndStays() throws Exception {
        openExchange(1, 440);
        // Deleting address 1 on the server after the screen loaded it makes the order fail. The
        // toast "地址不存在" shows, the screen stays open, and the balance stays 440.
        call("/member/deleteAddress", "id", "1");
        tap(exchange, R.id.btn_gift_exchange_exchange_now);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_exchange_sure).performClick();
        TestSupport.waitFor(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(exchange.isFinishing());
        assertEquals(440, call("/member/shoppingInfo").getJSONObject("result").getInt("masonry"));
    }
}
