/*
 * Builds the status-bar notification for a push message. The message type picks the screen a tap
 * opens, and the saved sound and vibration preferences choose how it alerts. NotificationHelper
 * then posts it with the message title and content. Sound defaults to off and vibration to on when
 * no preference is saved.
 */
package com.velnolix.masterleague.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.activity.my.MessageActivity;
import com.velnolix.masterleague.activity.my.MyDiamondActivity;
import com.velnolix.masterleague.activity.my.MyLevelActivity;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.bean.PushMsgBean;
import com.velnolix.masterleague.util.NotificationHelper;
import com.velnolix.masterleague.util.PreferenceUtils;

public class PushNotifier {
    public static void showNotification(Context context, PushMsgBean bean) {
        Class<?> cls = null;
        // Types 1, 8, 9, 10 and 11 open the message list; 2 and 5 the level page; 3, 6 and 7 the
        // diamond page; 4 the main screen; any other value leaves cls null.
        switch (Integer.parseInt(bean.getType())) {
            case 1:
            case 8:
            case 9:
            case 10:
            case 11:
                cls = MessageActivity.class;
                break;
            case 2:
            case 5:
                cls = MyLevelActivity.class;
                break;
            case 3:
            case 6:
            case 7:
                cls = MyDiamondActivity.class;
                break;
            case 4:
                cls = MainActivity.class;
                break;
        }
        boolean openSound = PreferenceUtils.getBoolean("openSound", false);
        boolean openShock = PreferenceUtils.getBoolean("openShock", true);
        new NotificationHelper(context).showNotification(bean.getTitle(), bean.getContent(), buildPendingIntent(context, cls), openSound, openShock);
    }

    private static PendingIntent buildPendingIntent(Context context, Class<?> cls) {
        Intent target = new Intent(context, cls);
        Intent[] intents = null;
        // Out of the foreground, MainActivity is stacked below the target so Back returns to it;
        // otherwise only the target opens.
        if (!MyApplication.getInstance().isAppForeground()) {
            intents = new Intent[]{new Intent(context, MainActivity.class), target};
        } else {
            intents = new Intent[]{target};
        }
        // getActivities starts the array in order, so the last intent is the one shown; request
        // code 0 with FLAG_UPDATE_CURRENT makes a matching existing PendingIntent get updated
        // rather than duplicated.
        return PendingIntent.getActivities(context, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
