/*
 * Full-screen, non-cancellable exam result dialog. showResult fills in the score and rewards,
 * plays a sound and restyles the views on failure. It then picks labels for a normal or promotion
 * exam and binds both buttons to callbacks chosen by those same two flags. show starts an endless
 * background rotation and a drop-and-settle animation of the result image, and dismiss cancels the
 * rotation.
 */
package com.velnolix.masterleague.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.animation.AnimationHelper;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.bean.AnswerResultBean;
import com.velnolix.masterleague.customView.ExamResultBgView;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.util.SoundPlayer;

public class QualifyResultDialog extends BaseDialog {

    private ExamResultBgView bgView;
    private ImageView resultImage;
    private TextView scoreText;
    private TextView experienceText;
    private TextView experienceNumText;
    private TextView diamondText;
    private TextView diamondNumText;
    private TextView classText;
    private TextView learnButton;
    private TextView nextButton;

    /**
     * Null before the first show and after dismiss.
     */
    private ObjectAnimator animator;

    public QualifyResultDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_qualify_result;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void show() {
        super.show();
        startAnimation();
    }

    @Override
    public void dismiss() {
        // Cancelling stops the endless rotation. Resetting the field to null makes a second
        // dismiss skip the cancel.
        super.dismiss();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void initViews() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bgView = rootView.findViewById(R.id.iv_dialog_qulify_result_bg);
        resultImage = rootView.findViewById(R.id.iv_dialog_qulify_result);
        scoreText = rootView.findViewById(R.id.tv_dialog_qulify_result_score);
        experienceText = rootView.findViewById(R.id.tv_dialog_qulify_result_experience);
        experienceNumText = rootView.findViewById(R.id.tv_dialog_qulify_result_experience_num);
        diamondText = rootView.findViewById(R.id.tv_dialog_qulify_result_diamond);
        diamondNumText = rootView.findViewById(R.id.tv_dialog_qulify_result_diamond_num);
        classText = rootView.findViewById(R.id.tv_dialog_qulify_result_class);
        learnButton = rootView.findViewById(R.id.btn_dialog_qulify_result_learn);
        nextButton = rootView.findViewById(R.id.btn_dialog_qulify_result_next);
        // 设置背景大小
        ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
        // Makes the background a square 1.3 times the screen height on each side; for example, a
        // 1920 px tall screen gives 2496 by 2496.
        layoutParams.width = (int) (MyApplication.getInstance().screenHeight * 1.3);
        layoutParams.height = (int) (MyApplication.getInstance().screenHeight * 1.3);
    }

    /**
     * 显示考试结果
     */
    public void showResult(final AnswerResultBean result, final QualifyResultListener listener) {
        // The bean's values get a suffix or a plus sign; for example, score 80 shows as 80分 and
        // diamond 5 shows as +5.
        scoreText.setText(result.getScore() + "分");
        diamondNumText.setText("+" + result.getDiamond());
        experienceNumText.setText("+" + result.getExperience());

        // 不合格
        if (result.getIsPassed().equals("0")) {
            // Only the failed case restyles colors and backgrounds, so a passed result keeps the
            // layout's styling. The flags are compared as strings, so getIsPassed and
            // getIsPromotion must not return null.
            SoundPlayer.getInstance().play(4);  // 失败音效
            bgView.setColors(Color.parseColor("#dddddd"), Color.parseColor("#00dddddd"));
            scoreText.setTextColor(ContextCompat.getColor(context, R.color.bg_item_rv_exam_select));
            experienceText.setTextColor(ContextCompat.getColor(context, R.color.bg_item_rv_exam_select));
            experienceNumText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_qualify_result_failed));
            diamondText.setTextColor(ContextCompat.getColor(context, R.color.bg_item_rv_exam_select));
            diamondNumText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_qualify_result_failed));
        }
        // 合格
        else {
            SoundPlayer.getInstance().play(3);  // 成功音效
        }

        // 插入式考试
        if (result.getIsPromotion().equals("1")) {
            // Both branches set the class text and button labels. They also set the result image,
            // except for a passed promotion exam. Any value other than "1" is treated as a normal
            // exam.
            showPromotionResult(result);
        }
        // 正常考试
        else {
            showNormalResult(result);
        }

        // Routing: a passed promotion exam calls onPromotionNext, a failed one calls
        // onPromotionLearn, a passed normal exam calls onContinue and a failed one calls
        // onRelearn. The listener is called without a null check, so it is required.
        learnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result.getIsPromotion().equals("1")) {
                    if (result.getIsPassed().equals("1")) {
                        listener.onPromotionNext();
                    } else {
                        listener.onPromotionLearn();
                    }
                } else {
                    if (result.getIsPassed().equals("1")) {
                        listener.onContinue();
                    } else {
                        listener.onRelearn();
                    }
                }

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNext();
            }
        });
    }

    /**
     * 普通考试结果
     */
    private void  showNormalResult(AnswerResultBean bean) {
        // For a passed exam, an empty next course means every level is done, so the learn button
        // is hidden; otherwise the class text names the unlocked index.
        if (bean.getIsPassed().equals("1")) {
            resultImage.setImageResource(R.drawable.pass_suc);
            if (TextUtils.isEmpty(bean.getNextCourse())) {
                classText.setText(context.getString(R.string.dialog_qulify_result_all_class));
                learnButton.setVisibility(View.GONE);
            } else {
                classText.setText("成功解锁" + bean.getIndex());
                learnButton.setText(context.getString(R.string.dialog_qulify_result_continue_pass));
            }
        } else {
            resultImage.setImageResource(R.drawable.pass_fail);
            classText.setText(context.getString(R.string.dialog_qulify_result_relearn_exam));
            learnButton.setText(context.getString(R.string.dialog_qulify_result_relearn));
        }
    }

    /**
     * 插入式考试结果
     */
    private void showPromotionResult(AnswerResultBean bean) {
        // A passed promotion exam keeps the layout's default result image. When a next course
        // exists, it relabels the next button instead of the learn button, yet a learn tap still
        // calls onPromotionNext.
        if (bean.getIsPassed().equals("1")) {
            if (TextUtils.isEmpty(bean.getNextCourse())) {
                classText.setText(context.getString(R.string.dialog_qulify_result_last_class));
                learnButton.setVisibility(View.GONE);
            } else {
                classText.setText("已解锁" + bean.getIndex());
                nextButton.setText(context.getString(R.string.dialog_qulify_result_next));
            }
        } else {
            resultImage.setImageResource(R.drawable.pro_fail);
            classText.setText(context.getString(R.string.dialog_qulify_result_learn_exan));
            learnButton.setText(context.getString(R.string.dialog_qulify_result_learn));
        }
    }

    /**
     * Runs on every show. The image falls from 165 dp above its rest position to 20 dp below it
     * over 500 ms, speeding up. The end listener then eases it back to 0 over 300 ms.
     */
    private void startAnimation() {
        // 背景转动动画
        animator = AnimationHelper.rotateForever(bgView, 5000);
        // 结果上下抖动动画
        ObjectAnimator dropAnimator = ObjectAnimator.ofFloat(resultImage, "translationY", -DensityUtils.dpToPx(165), DensityUtils.dpToPx(20));
        dropAnimator.setInterpolator(new AccelerateInterpolator());
        dropAnimator.setDuration(500);
        dropAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Starting at 20 dp, the drop's exact end value, keeps the image from jumping
                // between the two animations.
                ObjectAnimator settleAnimator = ObjectAnimator.ofFloat(resultImage, "translationY", DensityUtils.dpToPx(20), 0);
                settleAnimator.setInterpolator(new DecelerateInterpolator(1));
                settleAnimator.setDuration(300);
                settleAnimator.start();
            }
        });

        // Only the rotation is kept in the animator field, so dismiss cancels only the rotation.
        animator.start();
        dropAnimator.start();
    }

    /**
     * Empty bodies for every callback let a caller override only the buttons it handles.
     */
    public static abstract class QualifyResultListenerAdapter implements QualifyResultListener{

        @Override
        public void onNext() {

        }

        @Override
        public void onRelearn() {

        }

        /**
         * 答题成功按钮
         */
        @Override
        public void onContinue() {

        }

        @Override
        public void onPromotionLearn() {

        }



        @Override
        public void onPromotionNext() {

        }
    }

    /**
     * 考试结果对话框监听器
     */
    public interface QualifyResultListener {

        /**
         * 再来一道
         */
        void onNext();

        /**
         * 重新学习
         */
        void onRelearn();

        /**
         * 继续闯关
         */
        void onContinue();

        /**
         * 重新学习(插入式考试)
         */
        void onPromotionLearn();


        /**
         * 解锁下一关(插入式考试)
         */
        void onPromotionNext();
    }
}
