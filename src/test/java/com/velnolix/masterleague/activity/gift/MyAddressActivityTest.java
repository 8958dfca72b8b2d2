/*
 * Robolectric tests for the address list, opened the way the exchange screen opens it, with the
 * address already shown passed in. setUp adds a second, non-default address for the signed-in
 * user, so the list holds a header at 0, the default at 1 and the added address at 2. Tests tap
 * rows, the default toggle and delete, then check row text, the tick, the result returned to the
 * caller and the server's default. The checks show that a toggle in the list changes the tick at
 * once but reaches the server only when an address is chosen. row() is static so the exchange
 * tests can pick rows as well.
 */
package com.velnolix.masterleague.activity.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.bean.AddressBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.velnolix.masterleague.activity.gift.GiftExchangeActivityTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {
    /**
     * Built by openList, which every test calls first.
     */
    private MyAddressActivity list;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
        // An empty id adds a new address, and status 0 leaves 李明's address as the server default.
        call("/member/modifyAddress", "id", "", "userName", "王芳", "phone", "13600000000", "address", "天河路1号",
                "city", "广东省 广州市 天河区", "districtId", "440106", "status", "0");
    }

    /** The row at a list position (0 is the header), laid out; null when there is none. */
    static View row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv_my_address);
        // A position at or past the item count returns null at once, so waiting for row(list, n)
        // == null detects a removed row. Null is also returned before any adapter is set.
        if (rv.getAdapter() == null || position >= rv.getAdapter().getItemCount())
            return null;
        // The height spec 0 is UNSPECIFIED, so every row gets laid out and findViewByPosition can
        // return it. Laying out on every call picks up adapter changes.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 320, rv.getMeasuredHeight());
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private String rowText(int position) {
        View row = row(list, position);
        // Gives the name with " default" appended when the row's checkbox is ticked, otherwise the
        // name alone.
        return ((TextView) row.findViewById(R.id.tv_item_rv_my_address_name)).getText()
                + (((CheckBox) row.findViewById(R.id.cb_item_rv_my_address)).isChecked() ? " default" : "");
    }

    /** The list as the exchange screen opens it, with the address it shows (the seed's default). */
    private void openList() throws Exception {
        // Describes address 1, the default that the exchange screen would be showing.
        AddressBean shown = new AddressBean("漕溪北路88号", "上海市 上海市 徐汇区", "310104", "1", "13800000000", "1", "李明");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class).putExtra("addressBean", shown);
        list = Robolectric.buildActivity(MyAddressActivity.class, intent).setup().get();
        // Waits for either a first address row or the empty view, so the same helper serves the
        // test with no addresses.
        TestSupport.waitFor(() -> row(list, 1) != null || list.findViewById(R.id.ll_no_address).isShown());
    }

    private void tap(View view) {
        view.performClick();
        // Drains the main looper so that the click's posted work is done before the next check.
        shadowOf(list.getMainLooper()).idle();
    }

    private String serverDefault() throws Exception {
        JSONObject reply = call("/member/getDefaultAddress");
        // A null result means the server has no default address.
        return reply.isNull("result") ? null : reply.getJSONObject("result").getString("userName");
    }

    private AddressBean chosen() {
        // The chosen address comes back as a Serializable extra in the result intent.
        return (AddressBean) shadowOf(list).getResultIntent().getSerializableExtra("addressBean");
    }

    @Test
    public void listShowsTheDefaultTickedAndHighlighted() throws Exception {
        openList();
        assertEquals("李明 default", rowText(1));
        assertEquals("王芳", rowText(2));
        // The default row's label uses textColor5 and the other rows use textColor6.
        assertEquals(ContextCompat.getColor(list, R.color.textColor5),
                ((TextView) row(list, 1).findViewById(R.id.tv_default)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(list, R.color.textColor6),
                ((TextView) row(list, 2).findViewById(R.id.tv_default)).getCurrentTextColor());
        assertFalse(list.findViewById(R.id.ll_no_address).isShown());
    }

    @Test
    public void noAddressesShowTheEmptyView() throws Exception {
        call("/member/deleteAddress", "id", "1");
        // Deletes address 1, then whichever address the server still lists first, leaving none.
        call("/member/deleteAddress", "id", call("/member/getAddressArray").getJSONArray("result").getJSONObject(0).getString("id"));
        openList();
        assertTrue(list.findViewById(R.id.ll_no_address).isShown());
    }

    @Test
    public void toggledDefaultMovesTheTickAndReachesTheServerWithTheChoice() throws Exception {
        openList();
        // Toggling row 2 moves the tick at once, yet the server default is still 李明. Choosing row
        // 1 then returns 李明 with code 10007, and only then does the server default become 王芳.
        tap(row(list, 2).findViewById(R.id.ll_item_rv_my_address_default_address));
        assertEquals("李明", rowText(1));
        assertEquals("王芳 default", rowText(2));
        assertEquals("李明", serverDefault());
        tap(row(list, 1));
        TestSupport.waitFor(list::isFinishing);
        assertEquals(10007, shadowOf(list).getResultCode());
        assertEquals("李明", chosen().getUserName());
        assertEquals("王芳", serverDefault());
    }

    @Test
    public void defaultSwitchedOffIsClearedOnTheServerWithTheChoice() throws Exception {
        openList();
        // Unticking the default and then choosing another address leaves the server with no
        // default at all.
        tap(row(list, 1).findViewById(R.id.ll_item_rv_my_address_default_address));
        assertEquals("李明", rowText(1));
        tap(row(list, 2));
        TestSupport.waitFor(list::isFinishing);
        assertNull(serverDefault());
    }

    @Test
    public void choosingAnAddressKeepsTheServerDefault() throws Exception {
        openList();
        // Choosing without toggling returns 王芳 and leaves the server default unchanged.
        tap(row(list, 2));
        TestSupport.waitFor(list::isFinishing);
        assertEquals("王芳", chosen().getUserName());
        assertEquals("李明", serverDefault());
    }

    @Test
    public void deleteAsksFirstThenRemovesThatRow() throws Exception {
        openList();
        tap(row(list, 1).findViewById(R.id.ll_item_rv_my_address_del));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("删除地址", ((TextView) dialog.findViewById(R.id.tv_dialog_simple_title)).getText().toString());
        // The left button cancels, so the adapter still holds the header plus two rows: 3 items.
        tap(dialog.findViewById(R.id.btn_dialog_simple_left));
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.rv_my_address)).getAdapter().getItemCount());

        tap(row(list, 1).findViewById(R.id.ll_item_rv_my_address_del));
        // The right button confirms. 王芳's row moves up to position 1, and the server holds one
        // address.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_simple_right));
        TestSupport.waitFor(() -> row(list, 2) == null);
        assertEquals("王芳", rowText(1));
        assertEquals(1, call("/member/getAddressArray").getJSONArray("result").length());
    }

    @Test
    public void addressToggledDefaultThenDeletedLetsAnotherBeChosen() throws Exception {
        openList();
        // The pending default is deleted before any choice is made; choosing row 1 afterwards
        // still works and returns 李明.
        tap(row(list, 2).findViewById(R.id.ll_item_rv_my_address_default_address));
        tap(row(list, 2).findViewById(R.id.ll_item_rv_my_address_del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_simple_right));
        TestSupport.waitFor(() -> row(list, 2) == null);
        tap(row(list, 1));
        TestSupport.waitFor(list::isFinishing);
        assertEquals("李明", chosen().getUserName());
    }

    @Test
    public void backWithTheShownAddressStillListedReturnsNothing() throws Exception {
        openList();
        // The shown address is still listed, so going back sets no result and the caller gets
        // RESULT_CANCELED.
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
    }

    @Test
    public void newAddressSavedInTheFormJoinsTheListAsThePendingDefault() throws Exception {
        openList();
        tap(list.findViewById(R.id.btn_my_address_add_new_address));
        Intent formIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddNewAddressActivity form = Robolectric.buildActivity(AddNewAddressActivity.class, formIntent).setup().get();
        AddNewAddressActivityTest.fill(form, "赵磊", "13500000000", "深南大道6号");
        AddNewAddressActivityTest.pickDistrict(form, 2);
        // Turns on the form's set-default switch. On save, 赵磊 becomes the server default at once,
        // unlike a toggle in the list.
        GiftDetailsActivityTest.tap(form, R.id.sv_add_new_address_setdefault);
        GiftDetailsActivityTest.tap(form, R.id.btn_add_new_address_save);
        TestSupport.waitFor(form::isFinishing);
        AddressBean saved = (AddressBean) shadowOf(form).getResultIntent().getSerializableExtra("addressBean");
        // Province row 2 gives the city text with all three parts and district id 440104.
        assertEquals("广东省 广州市 越秀区 440104", saved.getCity() + " " + saved.getDistrictId());
        assertEquals("赵磊", serverDefault());

        // Back in the list, the new address is added at position 3 with the tick, and 李明 loses the
        // tick.
        shadowOf(list).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("李明", rowText(1));
        assertEquals("赵磊 default", rowText(3));
        assertEquals("深南大道6号", ((TextView) row(list, 3).findViewById(R.id.tv_item_rv_my_address_address)).getText().toString());
    }
}
