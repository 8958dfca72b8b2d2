/*
 * Full-screen, non-cancellable onboarding overlay that walks through three illustrated steps. Each
 * tap anywhere on the root view advances one step, and the third tap dismisses the dialog. The
 * step counter is the only state; each tap hides the current step's images and reveals the next
 * ones. Building the dialog also stores false under new_user, so the flag is cleared at
 * construction, before the user finishes the walkthrough.
 */
package com.velnolix.masterleague.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.util.PreferenceUtils;

public class FirstBootDialog extends BaseDialog {
    public FirstBootDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    private LinearLayout step1Layout;
    private ImageView step1Hand;
    private ImageView step1Text;
    private LinearLayout step2Layout;
    private ImageView step2Text;
    private ImageView step2Arrow;
    private ImageView step2Hand;
    private FrameLayout step3Layout;
    private ImageView step3Text;

    /**
     * Current step, starting at 1 and never passing 3. Case 3 dismisses without incrementing, so
     * extra taps just call dismiss again.
     */
    private int step = 1;

    @Override
    int getLayoutId() {
        return R.layout.dialog_first_boot;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    void initViews() {
        // Both cancel paths are turned off, so neither the back key nor an outside tap can skip
        // the walkthrough.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        step1Layout = rootView.findViewById(R.id.ll_dialog_first_boot_step1_1);
        step1Hand = rootView.findViewById(R.id.iv_dialog_first_boot_step1_hand);
        step1Text = rootView.findViewById(R.id.iv_dialog_first_boot_step1_text);
        step2Layout = rootView.findViewById(R.id.ll_dialog_first_boot_step2_1);
        step2Text = rootView.findViewById(R.id.iv_dialog_first_boot_step2_text);
        step2Arrow = rootView.findViewById(R.id.iv_dialog_first_boot_step2_arrow);
        step2Hand = rootView.findViewById(R.id.iv_dialog_first_boot_step2_hand);
        step3Layout = rootView.findViewById(R.id.fl_dialog_first_boot_step3_1);
        step3Text = rootView.findViewById(R.id.iv_dialog_first_boot_step3_text);

        // Field initializers run before the constructor body calls initViews, so stepClickListener
        // is already set here even though it is declared below.
        rootView.setOnClickListener(stepClickListener);

        PreferenceUtils.putBoolean("new_user", false);
    }

    View.OnClickListener stepClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (step) {
                // 第一步点击进入第二步
                case 1:
                    step1Layout.setVisibility(View.INVISIBLE);
                    step1Hand.setVisibility(View.INVISIBLE);
                    step1Text.setVisibility(View.INVISIBLE);
                    step2Layout.setVisibility(View.VISIBLE);
                    step2Text.setVisibility(View.VISIBLE);
                    step2Arrow.setVisibility(View.VISIBLE);
                    step2Hand.setVisibility(View.VISIBLE);
                    step++;
                    break;
                case 2:
                    step2Layout.setVisibility(View.INVISIBLE);
                    step2Text.setVisibility(View.INVISIBLE);
                    step2Hand.setVisibility(View.INVISIBLE);
                    step2Arrow.setVisibility(View.INVISIBLE);
                    step3Layout.setVisibility(View.VISIBLE);
                    step3Text.setVisibility(View.VISIBLE);
                    step++;
                    break;
                case 3:
                    dismiss();
                    break;
            }
        }
    };
}
