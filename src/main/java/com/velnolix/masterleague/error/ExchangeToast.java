/*
 * Shows a full-screen short toast whose view is the exchange-success layout, using the
 * application's current top activity.
 */
package com.velnolix.masterleague.error;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.MyApplication;

public class ExchangeToast {
    public static void show() {
        // Both the toast and the inflated layout use the top activity as their context, not the
        // application.
        Toast toast = new Toast(MyApplication.getInstance().getTopActivity());
        toast.setView(LayoutInflater.from(MyApplication.getInstance().getTopActivity()).inflate(R.layout.toast_exchange_success, null));
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
