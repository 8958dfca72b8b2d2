/*
 * Builds and posts notifications with a title, text, optional progress bar and optional click
 * intent, with sound and vibration chosen by two flags. On Android O and later, createBuilder
 * first registers one of four channels, one per sound/vibration combination, and builds on it;
 * earlier versions get the same choice through setDefaults. The NotificationManager is fetched
 * lazily and kept for the show and cancel calls.
 */
package com.velnolix.masterleague.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat.Builder;

import com.velnolix.masterleague.R;

/**
 * 通知帮助类
 */

public class NotificationHelper {

    private static final String CHANNEL_NAME = "masterleague_channel";
    /**
     * Channel ids are this prefix plus a level from 1 to 4, e.g. masterleague_2 for sound without
     * vibration; all four share CHANNEL_NAME.
     */
    private static final String CHANNEL_ID_PREFIX = "masterleague_";
    private Context context;
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel(int level) {
        // Creating a channel whose id already exists doesn't change its sound or vibration on the
        // platform, so each level's behaviour is fixed once it has been created. A level outside 1
        // to 4 gets the channel's default sound and vibration.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID_PREFIX + level, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("This is my channel");
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(false);
        switch (level) {
            case 1:
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{0, 500, 500, 500});
                break;
            case 2:
                channel.enableVibration(false);
                break;
            case 3:
                // Passing null sound and attributes turns the sound off for levels 3 and 4.
                channel.setSound(null, null);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{0, 500, 500, 500});
                break;
            case 4:
                channel.enableVibration(false);
                channel.setSound(null, null);
                break;
        }
        getNotificationManager().createNotificationChannel(channel);
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public Builder createBuilder(String title, String content, int progress, PendingIntent intent, boolean isSound, boolean isVibrate) {
        Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (isSound) {
                if (isVibrate) {
                    createChannel(1);//声音+震动
                    builder = new Builder(context, CHANNEL_ID_PREFIX + 1);
                } else {
                    createChannel(2);//声音
                    builder = new Builder(context, CHANNEL_ID_PREFIX + 2);
                }
            } else {
                if (isVibrate) {
                    createChannel(3);//震动
                    builder = new Builder(context, CHANNEL_ID_PREFIX + 3);
                } else {
                    createChannel(4);//静默
                    builder = new Builder(context, CHANNEL_ID_PREFIX + 4);
                }
            }
        } else {
            builder = new Builder(context);
        }
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true);
        //  设置默认的灯光、声音、震动
        if (isVibrate && isSound) {
            // On O and later the channel decides sound and vibration, so these defaults take
            // effect on older versions; with both flags false, no defaults are set.
            builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        } else if (isSound) {
            builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND);
        } else if (isVibrate) {
            builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
        }
        // A negative progress, such as the -1 passed by the five-argument overload, leaves the bar
        // off; 0 to 100 shows a determinate bar out of 100.
        if (progress >= 0) {
            // 当progress为大于等于0的数时，显示进度条
            builder.setProgress(100, progress, false);
        }
        if (intent != null) {
            // 设置通知的点击事件
            builder.setContentIntent(intent);
        }
        return builder;
    }

    public void showNotification(String title, String content, PendingIntent intent, boolean isSound, boolean isVibrate) {
        // The id comes from the current time truncated to int, so successive calls usually post
        // separate notifications instead of replacing one; the value may be negative.
        showNotification((int) System.currentTimeMillis(), title, content, -1, intent, isSound, isVibrate);
    }

    /**
     * Posting again with the same id replaces that notification, which lets a caller update a
     * progress bar silently and without a click action.
     */
    public void showNotification(int id, String title, String content, int progress) {
        showNotification(id, title, content, progress, null, false, false);
    }

    public void showNotification(int id, String title, String content, int progress, PendingIntent intent, boolean isSound, boolean isVibrate) {
        Notification notification = createBuilder(title, content, progress, intent, isSound, isVibrate).build();
        getNotificationManager().notify(id, notification);
    }

    public void cancelNotification(int id) {
        getNotificationManager().cancel(id);
    }

}
