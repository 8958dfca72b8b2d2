// Stand-in for JPush (cn.jpush.android.api.JPushInterface): the alias is kept in memory and nothing
// leaves the machine. A push arrives as the broadcast that push.JPushReceiver handles; a test sends it.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** The alias set last, null once deleted (stand-in only, for tests to read). */
    public static volatile String alias;

    public static void init(Context context) {
    }

    /**
     * Stored at once here; JPush applies an alias asynchronously and reports through
     * JPushMessageReceiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
