/*
 * Forwards every received broadcast to one optional listener and ignores the intent's contents;
 * broadcasts that arrive before setListener is called are dropped.
 */
package com.velnolix.masterleague.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallbackReceiver extends BroadcastReceiver {

    private Listener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onFired();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onFired();
    }
}
