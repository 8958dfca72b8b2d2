/*
 * Robolectric tests for the gift details screen, plus helpers that the other gift tests share.
 * openDetails builds the screen with the goods id and the user's diamond balance as extras, then
 * waits either for the name to load or for the load-failed view. tap clicks a view and drains the
 * main looper, and text reads a TextView. The tests check that loaded details fill the screen,
 * that "exchange now" hands goods id, balance and the loaded bean to GiftExchangeActivity, and
 * that the button follows the balance.
 */
package com.velnolix.masterleague.activity.gift;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.bean.GiftDetailsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
    }

    /** The details screen as a tap on a goods cell of the gift tab opens it. */
    static GiftDetailsActivity openDetails(int goodsId, int diamonds, boolean loads) throws Exception {
        // goodsId is put in as an int here, yet the exchange intent carries it as a String, as the
        // first test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftDetailsActivity.class)
                .putExtra("my_diamonds", diamonds).putExtra("goodsId", goodsId);
        GiftDetailsActivity details = Robolectric.buildActivity(GiftDetailsActivity.class, intent).setup().get();
        // The loads flag picks the wait: a non-empty gift name for goods that exist, otherwise the
        // fl_load_failed view appearing in the tree.
        TestSupport.waitFor(() -> loads ? text(details, R.id.tv_gift_details_info).length() > 0
                : details.findViewById(R.id.fl_load_failed) != null);
        return details;
    }

    /** A tap, then the main looper runs: ButterKnife takes taps again only after that. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the looper runs posted work, so the next assertion or tap sees its effects.
        shadowOf(activity.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowPictureNamePriceStockDescriptionAndParameters() throws Exception {
        GiftDetailsActivity details = openDetails(2, 440, true);
        assertNotNull(((ImageView) details.findViewById(R.id.iv_gift_details_header)).getDrawable());
        assertEquals("帆布托特包", text(details, R.id.tv_gift_details_info));
        assertEquals("200", text(details, R.id.tv_diamond_num));
        assertEquals("库存：30件", text(details, R.id.tv_gift_details_stock));
        assertEquals("加厚帆布，大容量，通勤出差都合适。", text(details, R.id.tv_gift_details_depict));
        RecyclerView params = details.findViewById(R.id.rv_gift_details_params);
        // measure(0, 0) uses UNSPECIFIED specs. The fixed 320x400 layout then creates the
        // parameter rows so that getChildAt can reach them.
        params.measure(0, 0);
        params.layout(0, 0, 320, 400);
        assertEquals(2, params.getAdapter().getItemCount());
        assertEquals("尺寸", ((TextView) params.getChildAt(0).findViewById(R.id.tv_item_rv_gift_details_params_name)).getText().toString());
        assertEquals("40×35×12cm", ((TextView) params.getChildAt(0).findViewById(R.id.tv_item_rv_gift_details_params_value)).getText().toString());

        tap(details, R.id.btn_gift_detailes_exchange_now);
        // The request is only recorded; the exchange screen itself is not started, so its intent
        // is inspected directly.
        Intent exchange = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(GiftExchangeActivity.class.getName(), exchange.getComponent().getClassName());
        assertEquals("2", exchange.getStringExtra("goodsId"));
        assertEquals(440, exchange.getIntExtra("my_diamonds", 0));
        // The bean handed on must carry the same price, 200, that the screen shows.
        assertEquals("200", ((GiftDetailsBean) exchange.getSerializableExtra("giftDetailsBean")).getPrice());
    }

    @Test
    public void exchangeNowIsOffWhenTheBalanceIsShort() throws Exception {
        // Goods 4 costs 680, so a balance of 440 leaves the button off, while a balance of exactly
        // 680 is enough to turn it on.
        GiftDetailsActivity details = openDetails(4, 440, true);
        assertEquals("680", text(details, R.id.tv_diamond_num));
        assertFalse(details.findViewById(R.id.btn_gift_detailes_exchange_now).isEnabled());
        assertTrue(openDetails(4, 680, true).findViewById(R.id.btn_gift_detailes_exchange_now).isEnabled());
    }

    @Test
    public void unknownGoodsShowsTheLoadFailedView() throws Exception {
        // Goods 99 does not exist, so the wait ends on the load-failed view, which must also be
        // visible.
        GiftDetailsActivity details = openDetails(99, 440, false);
        assertTrue(details.findViewById(R.id.fl_load_failed).isShown());
    }
}
