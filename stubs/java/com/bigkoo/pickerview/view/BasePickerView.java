// Stand-in for Android-PickerView 3.x: com.bigkoo.pickerview.view.BasePickerView, here a dialog
// holding the wheels, with 确定 (reports the choice) and 取消.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public abstract class BasePickerView {
    protected final Context context;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    /** The wheels, built each time the picker is shown. */
    protected abstract View createContent();

    /** Reports what the wheels show to the listener. */
    protected abstract void onConfirm();

    public void show() {
        new AlertDialog.Builder(context)
                .setView(createContent())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
