/*
 * Non-cancellable raffle result dialog placed near the top of the screen. setResult fills in the
 * tip and winnings text and switches to the losing style when the multiple is 0. setListener
 * registers a callback that runs after the confirm image dismisses the dialog. Both setters return
 * the dialog for chaining.
 */
package com.velnolix.masterleague.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.bean.RaffleResultBean;
import com.velnolix.masterleague.util.DensityUtils;

/**
 * 抽奖结果
 */
public class RaffleResultDialog extends BaseDialog {

    private RaffleResultListener listener;

    private LinearLayout rootLayout;
    private TextView contentText;
    private TextView winningText;
    private ImageView sureImage;

    public RaffleResultDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_raffle_result;
    }

    private void initViews() {
        rootLayout = rootView.findViewById(R.id.ll_dialog_raffle_result);
        contentText = rootView.findViewById(R.id.tv_dialog_raffle_result_content);
        winningText = rootView.findViewById(R.id.tv_dialog_raffle_result_winning);
        sureImage = rootView.findViewById(R.id.iv_dialog_raffle_result_sure);

        sureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the optional listener runs while the dialog is
                // already closing.
                dismiss();
                if (listener != null) {
                    listener.onSure();
                }
            }
        });

        // 设置对话框在上方
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // TOP gravity plus 96 dp of top padding on the decor view places the dialog that far below
        // the top edge. setAttributes writes the gravity back so it takes effect.
        params.gravity = Gravity.TOP;
        getWindow().getDecorView().setPadding(0, DensityUtils.dpToPx(96), 0,0);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public RaffleResultDialog setResult(RaffleResultBean bean) {
        if (bean != null) {
            contentText.setText(bean.getTips());
            // The stake is followed by X, the multiple and the diamond word in dark grey; for
            // example, stake 10 and multiple 3 render as 10X3钻石.
            winningText.setText(Html.fromHtml(bean.getCathectic() +"<font color='#333333'>X" + bean.getMultiple() + "钻石</font> "));
            // Only a multiple of exactly "0" switches the background, button image and text color.
            // getMultiple must not return null.
            if (bean.getMultiple().equals("0")) {
                rootLayout.setBackgroundResource(R.drawable.act_lose);
                sureImage.setImageResource(R.drawable.bg_btn_dialog_raffle_result_failed);
                contentText.setTextColor(ContextCompat.getColor(context, R.color.color_while));
            }
        }
        return this;
    }

    public RaffleResultDialog setListener(RaffleResultListener listener) {
        this.listener = listener;
        return this;
    }

    public interface RaffleResultListener {
        void onSure();
    }
}
