/*
 * Non-cancellable notice with one confirm button that reports taps to an optional listener. The
 * dialog never dismisses itself, so closing it is left to the listener.
 */
package com.velnolix.masterleague.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.velnolix.masterleague.R;

public class RebindingCrmDialog extends BaseDialog {

    private TextView sureButton;

    private CrmRebindListener listener;

    public RebindingCrmDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_rebinding_crm;
    }

    private void initViews() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // This reuses the exchange dialog's confirm button id, so this layout must define a view
        // with that id.
        sureButton = rootView.findViewById(R.id.btn_dialog_exchange_sure);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
    }

    public RebindingCrmDialog setListener(CrmRebindListener listener) {
        this.listener = listener;
        return this;
    }

    public interface CrmRebindListener {
        void onSure();
    }
}
