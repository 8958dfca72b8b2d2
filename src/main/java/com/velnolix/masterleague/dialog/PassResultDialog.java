/*
 * Behaves like the qualify result dialog with a different layout, which must contain every view id
 * the parent looks up.
 */
package com.velnolix.masterleague.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velnolix.masterleague.R;

public class PassResultDialog extends QualifyResultDialog {

    public PassResultDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_pass_result;
    }
}
