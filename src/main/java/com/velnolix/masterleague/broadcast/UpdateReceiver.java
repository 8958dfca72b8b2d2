/*
 * Pairs an app-wide sender with a receiver. sendUpdate wraps a String or Serializable payload
 * under the single DATE_KEY extra and broadcasts it through the application instance. The receiver
 * hands the whole intent to a registered listener, which reads the payload back under that key.
 */
package com.velnolix.masterleague.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnolix.masterleague.base.MyApplication;

import java.io.Serializable;

public class UpdateReceiver extends BroadcastReceiver{

    public static final String DATE_KEY = "date";

    private UpdateListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onUpdate(intent);
        }
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public interface UpdateListener {
        void onUpdate(Intent intent);
    }

    public static void sendUpdate(String action, Object data) {
        // A null action or null data sends nothing.
        if (action == null || data == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        if (data instanceof String) {
            intent.putExtra(DATE_KEY, (String) data);
        } else if(data instanceof Serializable) {
            intent.putExtra(DATE_KEY, (Serializable) data);
        } else {
          // A payload that is neither a String nor Serializable is dropped silently, and no
          // broadcast goes out.
          return;
        }
        MyApplication.getInstance().sendBroadcast(intent);
    }
}
