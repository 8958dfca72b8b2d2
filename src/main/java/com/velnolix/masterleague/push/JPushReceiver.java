/*
 * Handles JPush broadcasts for a received notification. It reads the JSON extra from the intent,
 * parses it into a PushMsgBean, and fans it out as app-wide update broadcasts chosen by the
 * message type. It then does one of two things. If some activity is alive, it shows an upgrade
 * dialog over the top activity. Otherwise it posts a status-bar notification through PushNotifier.
 * Any exception on this path is caught and printed, so a malformed payload drops the message
 * without crashing the receiver.
 */
package com.velnolix.masterleague.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.bean.PushMsgBean;
import com.velnolix.masterleague.broadcast.UpdateReceiver;
import com.velnolix.masterleague.dialog.UpgradeDialog;
import com.velnolix.masterleague.util.AppLogger;

import java.util.Set;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // Only the notification-received action is handled; an intent with any other action is
            // ignored.
            if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                handlePushMessage(context, getPushExtra(bundle));
                // The notification id is only logged, and only after handling succeeds; a failure
                // above skips this line.
                AppLogger.log("notifyId="+notificationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the string stored under the JPush extra key, or null when the bundle has no such
     * key; the loop visits every key, but only the matching one sets result.
     */
    private static String getPushExtra(Bundle bundle) {
        String result = null;
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            if (key.equals("cn.jpush.android.EXTRA")) {
                result = bundle.getString("cn.jpush.android.EXTRA");
            }
        }
        return result;
    }

    /**
     * 处理推送消息
     */
    private void handlePushMessage(Context context, String content) {
        // The extra must be JSON matching PushMsgBean, and its type must be a decimal string,
        // since parseInt throws otherwise and onReceive catches the exception.
        final PushMsgBean bean = new Gson().fromJson(content, PushMsgBean.class);
        // Sent for every message before the type switch, so types without a case below still raise
        // the unread flag.
        UpdateReceiver.sendUpdate("action_unread_message","1");// 有新消息
        // Type 2 sends the level; type 5 sends the level and sends the name as the grade; type 3
        // sends the diamond count; any other type sends nothing more.
        switch (Integer.parseInt(bean.getType())) {
            case 2:
                UpdateReceiver.sendUpdate("action_level",bean.getLevel());
                break;
            case 5:
                UpdateReceiver.sendUpdate("action_level",bean.getLevel());
                UpdateReceiver.sendUpdate("action_grade",bean.getName());
                break;
            case 3:
                UpdateReceiver.sendUpdate("action_get_diamonds",bean.getDiamond());
                break;
        }
        if (MyApplication.getInstance().hasActivityAlive()) {// 若存在有效界面，不显示状态栏Notification
            // 升降级消息弹出升降级对话框界面
            if (bean.getType().equals("2") || bean.getType().equals("5")) {
                // The dialog appears 500 ms later on the looper of the thread running onReceive,
                // over whichever activity is on top at that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new UpgradeDialog(MyApplication.getInstance().getTopActivity()).showUpgrade(bean);
                    }
                }, 500);
            }
        } else {// 无有效界面时，状态栏显示Notification，若Type为9，则不显示
            if (!bean.getType().equals("9"))
                PushNotifier.showNotification(context, bean);
        }
    }
}
