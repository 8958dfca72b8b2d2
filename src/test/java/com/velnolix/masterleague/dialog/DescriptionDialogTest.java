/*
 * Opens the exchange-note dialog from the gift tab and checks its title, that it shows one row per
 * note entry, the text of the second entry, and that the close button dismisses it.
 */
package com.velnolix.masterleague.dialog;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.customView.MainTableLayout;
import com.velnolix.masterleague.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DescriptionDialogTest {

    @Test
    public void exchangeNoteShowsTitleAndOneRowPerEntry() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
        PreferenceUtils.putBoolean("new_user", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MainTableLayout) main.findViewById(R.id.tab_main)).selectTab(1);
        // Settling lets the tab's data load before the link is tapped.
        TestSupport.settle();
        main.findViewById(R.id.tv_gift_exchange_note).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DescriptionDialog);
        // Idling lets the RecyclerView lay out its rows; before that it has no children to count.
        ShadowLooper.idleMainLooper();
        assertEquals("兑换说明", ((TextView) dialog.findViewById(R.id.tv_dialog_description_title)).getText().toString());
        RecyclerView rows = dialog.findViewById(R.id.rv_dialog_description);
        // Four entries give four rows, and getChildAt(1) below is the second entry.
        assertEquals(4, rows.getChildCount());
        assertEquals("兑换礼品将扣除相应数量的钻石，兑换成功后不可退还。",
                ((TextView) rows.getChildAt(1).findViewById(R.id.tv_item_rv_dialog_exchange_note)).getText().toString());
        dialog.findViewById(R.id.iv_dialog_description_close).performClick();
        // The close icon dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
