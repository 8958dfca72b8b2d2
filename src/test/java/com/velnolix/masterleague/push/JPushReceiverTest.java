/*
 * Plays JPush's delivery of a notification to the app and checks how the receiver reacts, by the
 * "type" in the JSON extra. It checks three things: the app broadcasts sent, the UpgradeDialog
 * over an open screen, and the notifications posted. push() sends the broadcast and delivers it on
 * the main looper, and appBroadcasts() reads back what the app sent in turn, so each assertion
 * follows a push. Notifications are counted on the shadowed NotificationManager, and that count
 * grows over the pushes of one test.
 */
package com.velnolix.masterleague.push;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.activity.my.MyLevelActivity;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.dialog.UpgradeDialog;
import com.velnolix.masterleague.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private MyApplication app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        TestSupport.server();
        app = MyApplication.getInstance();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** JPush delivers a push message to the app. */
    private void push(String extra) {
        // Built like JPush's own broadcast: its action, the app's package as category, a
        // notification id, and the message JSON under the EXTRA key.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.EXTRA", extra));
        // Robolectric hands broadcasts to receivers through the main looper; idling it runs the
        // receiver, and anything it posts with no delay, before push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "date" extra of each app broadcast sent, as action=value. */
    private List<String> appBroadcasts() {
        // Every broadcast is recorded, the push included. Keeping only those with a "date" extra
        // leaves the app's own, written as e.g. "action_level=3".
        List<String> sent = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if (i.hasExtra("date")) sent.add(i.getAction() + "=" + i.getSerializableExtra("date"));
        return sent;
    }

    @Test
    public void gradePushWhileAScreenIsOpenBroadcastsAndShowsUpgradeDialog() throws Exception {
        TestSupport.signInDemo();
        PreferenceUtils.putBoolean("new_user", false);
        // An open MainActivity gives this test the screen in front that its name describes.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();

        // Type 5 with level 3: the app sends an unread count of 1, the level, and the grade name.
        push("{\"type\":\"5\",\"level\":\"3\",\"name\":\"金牌导购\",\"diamond\":\"20\",\"title\":\"升级\",\"content\":\"恭喜\"}");
        assertTrue(appBroadcasts().contains("action_unread_message=1"));
        assertTrue(appBroadcasts().contains("action_level=3"));
        assertTrue(appBroadcasts().contains("action_grade=金牌导购"));

        // The dialog shows only once the looper clock moves on; 500 ms is enough here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeDialog && dialog.isShowing());
        assertEquals("金牌导购", ((TextView) dialog.findViewById(R.id.tv_dialog_upgrade_qualify)).getText().toString());
        // With a screen open, the grade push posts no notification.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void pushWithNoScreenPostsNotificationOpeningTargetOverMain() {
        // No activity is built in this test, so type 2 is handled with no screen open.
        push("{\"type\":\"2\",\"level\":\"4\",\"title\":\"等级变化\",\"content\":\"您已升到4级\"}");
        assertTrue(appBroadcasts().contains("action_level=4"));
        assertEquals(1, shadowOf(notifications).size());
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("您已升到4级", shadowOf(n).getContentText().toString());

        // The notification's PendingIntent holds two intents: MainActivity first, as the back
        // stack, and MyLevelActivity last, as the screen shown on top.
        Intent[] opened = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(2, opened.length);
        assertEquals(MainActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(MyLevelActivity.class.getName(), opened[1].getComponent().getClassName());
    }

    @Test
    public void diamondsPushBroadcastsDiamondsAndType9PostsNoNotification() {
        push("{\"type\":\"3\",\"diamond\":\"50\",\"title\":\"钻石\",\"content\":\"+50\"}");
        assertTrue(appBroadcasts().contains("action_get_diamonds=50"));
        assertEquals(1, shadowOf(notifications).size());

        push("{\"type\":\"9\",\"title\":\"t\",\"content\":\"c\"}");
        // Still one: the type 9 push adds nothing to the notification left by type 3.
        assertEquals(1, shadowOf(notifications).size());
    }
}
