/*
 * Confirmation dialog for an exchange. It displays four preformatted strings (name, quantity,
 * diamonds and payment) and reports the confirm tap to an optional listener. The values are stored
 * before initViews so they appear as soon as the views are bound, and nothing updates them
 * afterward.
 */
package com.velnolix.masterleague.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.masterleague.R;

public class ExchangeDialog extends BaseDialog {

    private TextView nameView;
    private TextView numView;
    private TextView diamondsView;
    private TextView payView;
    private TextView sureButton;
    private ImageView closeImage;

    private String itemName;
    private String itemNum;
    private String itemDiamonds;
    private String itemPay;
    private ExchangeListener callback;

    public ExchangeDialog(@NonNull Context context, String itemName, String itemNum, String itemDiamonds, String itemPay) {
        super(context);
        this.itemName = itemName;
        this.itemNum = itemNum;
        this.itemDiamonds = itemDiamonds;
        this.itemPay = itemPay;
        initViews();
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_exchange;
    }

    private void initViews() {
        nameView = rootView.findViewById(R.id.tv_dialog_exchange_name);
        numView = rootView.findViewById(R.id.tv_dialog_exchange_num);
        diamondsView = rootView.findViewById(R.id.tv_dialog_exchange_diamonds);
        payView = rootView.findViewById(R.id.tv_dialog_exchange_pay);
        sureButton = rootView.findViewById(R.id.btn_dialog_exchange_sure);
        closeImage = rootView.findViewById(R.id.iv_dialog_exchange_close);

        nameView.setText(itemName);
        numView.setText(itemNum);
        diamondsView.setText(itemDiamonds);
        payView.setText(itemPay);
        // Confirming does not dismiss the dialog, so the listener decides whether to close it.
        // Without a listener the tap does nothing.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        // The close icon dismisses without notifying the listener.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * This can be set after construction, because the click handler reads the field when tapped,
     * not when it is registered.
     */
    public void setCallback(ExchangeListener callback) {
        this.callback = callback;
    }

    public interface ExchangeListener {
        void onConfirm();
    }
}
