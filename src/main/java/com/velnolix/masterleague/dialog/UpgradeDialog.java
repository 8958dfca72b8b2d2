/*
 * Announces a level-up from a push message. showUpgrade plays a sound, fills the level and diamond
 * texts, shows the qualification row only for type 5, pulses the diamond text, and shows the
 * dialog if it is not already visible. Calling it while the dialog is visible updates the contents
 * in place.
 */
package com.velnolix.masterleague.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.bean.PushMsgBean;
import com.velnolix.masterleague.util.SoundPlayer;

/**
 * 升级弹框
 */

public class UpgradeDialog extends BaseDialog {

    /**
     * The push types this dialog shows: a new level, or a new level with a new qualification.
     */
    public static final int TYPE_LEVEL = 2,TYPE_QUALIFY = 5;
    private TextView qualifyText,levelText,diamondText;
    private LinearLayout qualifyLayout;

    public UpgradeDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_upgrade;
    }

    void initViews() {
        qualifyLayout = rootView.findViewById(R.id.ll_dialog_upgrade_qualify);
        qualifyText = rootView.findViewById(R.id.tv_dialog_upgrade_qualify);
        diamondText = rootView.findViewById(R.id.tv_dialog_upgrade_diamondNum);
        levelText = rootView.findViewById(R.id.tv_dialog_upgrade_level);
        TextView button = rootView.findViewById(R.id.btn_dialog_upgrade_sure);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Synchronized on the dialog, so overlapping calls fill the views one after another. The type
     * string goes through Integer.parseInt, which throws NumberFormatException for non-numeric
     * text.
     */
    public synchronized void showUpgrade(PushMsgBean bean) {
        SoundPlayer.getInstance().play(5);
        // Any type other than 5 hides the qualification row, so a reused dialog does not keep the
        // row from an earlier qualification message.
        if (Integer.parseInt(bean.getType()) == TYPE_QUALIFY) {
            qualifyText.setText(bean.getName());
            qualifyLayout.setVisibility(View.VISIBLE);
        } else {
            qualifyLayout.setVisibility(View.GONE);
        }
        levelText.setText(bean.getLevel());
        diamondText.setText(String.format(context.getString(R.string.dialog_upgrade_diamondnum), bean.getDiamond()));
        // Scales from 1 to 1.5 and back to 1 on both axes over 2000ms, ending at normal size.
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("scaleX", 1, 1.5f, 1);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("scaleY", 1, 1.5f, 1);
        ObjectAnimator.ofPropertyValuesHolder(diamondText, x, y).setDuration(2000).start();

        // Skipping show on a visible dialog lets repeated messages reuse the same window.
        if (!isShowing()) {
            show();
        }
    }
}
