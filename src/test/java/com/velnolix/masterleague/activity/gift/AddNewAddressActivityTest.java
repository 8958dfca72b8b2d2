/*
 * Robolectric tests for the new-address form. Fields are filled with fill(), and the district is
 * chosen with pickDistrict(), which finds the picker dialog's NumberPicker, sets it and confirms.
 * The tests check when save is enabled, how the district text is built, editing an existing
 * address, and how local and server-side refusals are shown. fill and pickDistrict are static so
 * that MyAddressActivityTest can drive the same form when the address list opens it. Server state
 * is read back through GiftExchangeActivityTest.call as the signed-in user.
 */
package com.velnolix.masterleague.activity.gift;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.velnolix.masterleague.activity.gift.GiftDetailsActivityTest.tap;
import static com.velnolix.masterleague.activity.gift.GiftDetailsActivityTest.text;
import static com.velnolix.masterleague.activity.gift.GiftExchangeActivityTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddNewAddressActivityTest {
    /**
     * Rebuilt empty in setUp for every test. The edit test reassigns it to a form opened with an
     * id.
     */
    private AddNewAddressActivity form;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
        form = Robolectric.buildActivity(AddNewAddressActivity.class).setup().get();
    }

    /**
     * Writes all three text fields, empty strings included, so a later call can blank one field
     * while keeping the others.
     */
    static void fill(Activity form, String receiver, String phone, String street) {
        ((TextView) form.findViewById(R.id.et_add_new_address_receiver)).setText(receiver);
        ((TextView) form.findViewById(R.id.et_add_new_address_phone)).setText(phone);
        ((TextView) form.findViewById(R.id.et_add_new_address_detailed_address)).setText(street);
    }

    /** Opens the district picker, turns its province wheel to the given row and confirms. */
    static void pickDistrict(Activity form, int province) throws Exception {
        // tap drains the main looper, but the dialog can still show later, so the loop waits until
        // an AlertDialog is the latest dialog and is showing.
        tap(form, R.id.rl_add_new_address_district);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        // Only the first NumberPicker found in a depth-first walk is set; any other wheels are
        // left as they are.
        wheel(picker.getWindow().getDecorView()).setValue(province);
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the looper after the positive button lets the form apply the chosen district
        // before the caller reads the text or the save state.
        shadowOf(form.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first NumberPicker in the tree, or null if there is
     * none. A child that is not a ViewGroup ends the loop at once.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker)
            return (NumberPicker) view;
        // Keeping the instanceof check inside the loop condition stops a non-group view from ever
        // being cast to ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    private boolean saveOn() {
        return form.findViewById(R.id.btn_add_new_address_save).isEnabled();
    }

    @Test
    public void saveIsOnOnlyWithEveryFieldFilledAndLabelsFocusTheirFields() throws Exception {
        // With the form empty, save is off. Filling the three text fields is still not enough;
        // save turns on only once a district is picked, and blanking the receiver turns it off
        // again.
        assertFalse(saveOn());
        // Tapping a field's row must focus that field and open the soft keyboard.
        tap(form, R.id.rl_add_new_address_phone);
        assertTrue(form.findViewById(R.id.et_add_new_address_phone).hasFocus());
        assertTrue(shadowOf((InputMethodManager) form.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        fill(form, "王芳", "13600000000", "天河路1号");
        assertFalse(saveOn());
        pickDistrict(form, 0);
        assertTrue(saveOn());
        fill(form, "", "13600000000", "天河路1号");
        assertFalse(saveOn());
    }

    @Test
    public void districtTextDropsTheCityOnlyWhenItRepeatsTheProvince() throws Exception {
        pickDistrict(form, 0);
        // Province row 0 gives two parts because the city repeats the province and is dropped. Row
        // 2 keeps all three parts.
        assertEquals("北京市 东城区", text(form, R.id.tv_add_new_address_district));
        pickDistrict(form, 2);
        assertEquals("广东省 广州市 越秀区", text(form, R.id.tv_add_new_address_district));
    }

    @Test
    public void openedWithAnIdTheFormShowsThatAddressAndSavesItInPlace() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewAddressActivity.class);
        // new Intent(intent) copies the intent, so the "99" extra never reaches the base intent
        // that the second build reuses. Id 99 does not exist, and the form reports that with the
        // toast "地址不存在".
        Robolectric.buildActivity(AddNewAddressActivity.class, new Intent(intent).putExtra("id", "99")).setup();
        TestSupport.waitFor(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));

        form = Robolectric.buildActivity(AddNewAddressActivity.class, intent.putExtra("id", "1")).setup().get();
        // The district is the field the test waits on; the form must then show every field of
        // address 1.
        TestSupport.waitFor(() -> text(form, R.id.tv_add_new_address_district).length() > 0);
        assertEquals("李明 13800000000 漕溪北路88号 上海市 上海市 徐汇区", text(form, R.id.et_add_new_address_receiver) + " "
                + text(form, R.id.et_add_new_address_phone) + " " + text(form, R.id.et_add_new_address_detailed_address)
                + " " + text(form, R.id.tv_add_new_address_district));
        // Saving an opened address must update it in place: the server still holds one address,
        // with street, district id 310104 and status 1.
        tap(form, R.id.btn_add_new_address_save);
        TestSupport.waitFor(form::isFinishing);
        JSONArray saved = call("/member/getAddressArray").getJSONArray("result");
        assertEquals(1, saved.length());
        assertEquals("漕溪北路88号 310104 1", saved.getJSONObject(0).getString("address") + " "
                + saved.getJSONObject(0).getString("districtId") + " " + saved.getJSONObject(0).getString("status"));
    }

    @Test
    public void shortPhoneIsToldAndNothingIsSaved() throws Exception {
        // The phone has ten digits, one short, so save is refused locally. A toast appears, the
        // form stays open, and the server still lists only the one address.
        fill(form, "王芳", "1360000000", "天河路1号");
        pickDistrict(form, 2);
        tap(form, R.id.btn_add_new_address_save);
        TestSupport.settle();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(1, call("/member/getAddressArray").getJSONArray("result").length());
    }

    @Test
    public void refusedSaveShowsTheServerMessage() throws Exception {
        // A single space counts as filled, so save is enabled, but saving is refused and the toast
        // shows the message the test expects from the server.
        fill(form, " ", "13600000000", "天河路1号");
        pickDistrict(form, 2);
        tap(form, R.id.btn_add_new_address_save);
        TestSupport.waitFor(() -> "请填写完整的收货信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }
}
