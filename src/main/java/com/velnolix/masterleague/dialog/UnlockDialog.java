/*
 * Tells the user a course is locked. Two condition texts are filled from the requirement string,
 * and learn and challenge actions are offered through UnlockDialogListener. Level 1 disables the
 * challenge button. Learn and challenge taps do not dismiss the dialog; only the close button
 * does.
 */
package com.velnolix.masterleague.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.masterleague.R;

/**
 * 课程未解锁时的提示弹框
 */

public class UnlockDialog extends BaseDialog {

    private TextView conditionText1, conditionText2, learnButton, challengeButton;
    private UnlockDialogListener listener;
    private String requirement;
    private int level;
    private ImageView closeButton;

    public UnlockDialog(@NonNull Context context, String requirement, int level) {
        super(context);
        // requirement and level must be stored before initViews, which formats requirement into
        // the texts and checks level.
        this.requirement = requirement;
        this.level = level;
        initViews();
    }

    void initViews() {
        closeButton = rootView.findViewById(R.id.iv_dialog_close);
        conditionText1 = rootView.findViewById(R.id.tv_dialog_unlock_conditions1);
        conditionText2 = rootView.findViewById(R.id.tv_dialog_unlock_conditions2);
        learnButton = rootView.findViewById(R.id.btn_dialog_unlock_learn);
        challengeButton = rootView.findViewById(R.id.btn_dialog_unlock_challenge);

        // requirement is the single argument passed to each format resource.
        conditionText1.setText(String.format(context.getString(R.string.dialog_unlock_text2),requirement));
        conditionText2.setText(String.format(context.getString(R.string.dialog_unlock_text3),requirement));
        // At level 1 the challenge button is greyed out and disabled, so only learn and close
        // respond.
        if (level == 1) {
            challengeButton.setBackgroundResource(R.drawable.bg_btn_cannot_click);
            challengeButton.setEnabled(false);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        learnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener directly, so setListener must be called before the user can
                // tap.
                listener.onLearnClick();
            }
        });
        challengeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChallengeClick();
            }
        });
    }

    public void setListener(UnlockDialogListener listener) {
        this.listener = listener;
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_unlock;
    }

    /**
     * Callbacks for the two actions; neither closes the dialog on its own.
     */
    public interface UnlockDialogListener{
        public void onLearnClick();
        public void onChallengeClick();
    }
}
