/*
 * Checks the level-up dialog raised by push messages while MainActivity is open. push() delivers
 * the message as a JPush notification broadcast and returns the UpgradeDialog that appears. A type
 * "2" push shows the new level and its diamonds with the qualify row hidden, and a type "5"
 * message given to the already open dialog reveals that row with its name.
 */
package com.velnolix.masterleague.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.google.gson.Gson;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.bean.PushMsgBean;
import com.velnolix.masterleague.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
        PreferenceUtils.putBoolean("new_user", false);
        // MainActivity is started before any push, since the dialogs are expected to appear over
        // the open app.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** A level push as JPush delivers it, while the app is open. */
    private static Dialog push(String json) {
        // The message JSON rides in the "cn.jpush.android.EXTRA" extra of the
        // notification-received broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", json));
        // Advancing the main looper by 600 ms runs any delayed work before the dialog is looked
        // for.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void levelPushShowsTheNewLevelAndItsDiamonds() {
        Dialog dialog = push("{\"type\":\"2\",\"level\":\"Lv5\",\"diamond\":\"30\"}");
        assertEquals("Lv5", text(dialog, R.id.tv_dialog_upgrade_level));
        // The diamond count is set into the label "奖励 30 钻石".
        assertEquals("奖励 30 钻石", text(dialog, R.id.tv_dialog_upgrade_diamondNum));
        // A plain level push keeps the qualify row hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_dialog_upgrade_qualify).getVisibility());
        dialog.findViewById(R.id.btn_dialog_upgrade_sure).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void qualifyPushAfterALevelPushOnTheOpenDialogShowsTheQualify() {
        UpgradeDialog dialog = (UpgradeDialog) push("{\"type\":\"2\",\"level\":\"Lv5\",\"diamond\":\"30\"}");
        PushMsgBean qualify = new Gson().fromJson("{\"type\":\"5\",\"level\":\"Lv6\",\"name\":\"金牌导购\",\"diamond\":\"50\"}", PushMsgBean.class);
        // The qualify message is handed directly to the dialog already on screen, which must then
        // show the qualify row with the name "金牌导购".
        dialog.showUpgrade(qualify);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_dialog_upgrade_qualify).getVisibility());
        assertEquals("金牌导购", text(dialog, R.id.tv_dialog_upgrade_qualify));
    }
}
