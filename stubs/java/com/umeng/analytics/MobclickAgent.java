// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): events are kept in memory, in the
// order they came, and nothing leaves the machine.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    /** The event ids counted so far (stand-in only, for tests to read). */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String eventId) {
        // Only listed here; Umeng's SDK uploads events to its servers.
        events.add(eventId);
    }
}
