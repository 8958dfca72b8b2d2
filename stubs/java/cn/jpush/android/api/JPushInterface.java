// Stand-in for JPush (cn.jpush.android.api.JPushInterface): the alias is kept in memory and nothing
// leaves the machine. A push arrives as the ACTION_NOTIFICATION_RECEIVED broadcast (extras
// EXTRA_NOTIFICATION_ID and EXTRA_EXTRA) that push.JPushReceiver handles; a test sends it.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** The alias set last, null once deleted (stand-in only, for tests to read). */
    public static volatile String alias;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
