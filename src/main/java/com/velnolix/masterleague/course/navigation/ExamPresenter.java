/*
 * Drives an exam screen: it loads the exam and submits answers through the repository model, and
 * replies to the view with results or errors. playIntroAnimation chains a slide-in of the
 * background image, a slide-out, a zoom of the middle image and a delayed view refresh, with a
 * sound started at the beginning. A question is checked by collecting the ids of its selected
 * options in option order and comparing them position by position with the answer array, after
 * which the view shows it in review mode. updateSubmitState enables submission as soon as one
 * option is selected.
 */
package com.velnolix.masterleague.course.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.velnolix.masterleague.activity.homepage.overpass.ExamActivity;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.bean.AnswerBean;
import com.velnolix.masterleague.bean.AnswerResultBean;
import com.velnolix.masterleague.bean.ExamBean;
import com.velnolix.masterleague.course.ExamRepo;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.util.FormatUtils;
import com.velnolix.masterleague.util.SoundPlayer;
import com.velnolix.masterleague.view.activity.homepage.overpass.ExamView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExamPresenter extends BasePresenter<ExamView, ExamRepo> {

    @Override
    protected void onDetached() {
        super.onDetached();
        // The sound player is a shared instance, so detaching stops whatever it is playing,
        // including the intro sound.
        SoundPlayer.getInstance().stop();
    }

    public void loadExam(String id) {
        model.loadExam(id, new ExamRepo.ExamCallback() {
            @Override
            public void onSuccess(ExamBean data) {
                getView().showExam(data);
            }

            @Override
            public void onError(String msg) {
                getView().showLoadError(msg);
            }
        });
    }

    public void playIntroAnimation(ImageView iv_bg, ImageView iv_mid) {
        SoundPlayer.getInstance().play(1);
        // Start offset is half the screen width plus half of 148 dp in pixels; e.g. a screen width
        // of 1080 with 148 dp at 444 px gives 540 + 222 = 762, placing the background off to the
        // right.
        final int offscreenX = MyApplication.getInstance().screenWidth / 2 + DensityUtils.dpToPx(148.0F) / 2;
        ObjectAnimator translationX = ObjectAnimator.ofFloat(iv_bg, "translationX", offscreenX, 0);
        translationX.setDuration(500).setStartDelay(300);
        translationX.start();

        translationX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                iv_bg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once in place, the background leaves to the left by the same distance after a
                // 500 ms delay.
                ObjectAnimator slideOut = ObjectAnimator.ofFloat(iv_bg, "translationX", 0, -offscreenX);
                slideOut.setDuration(200).setStartDelay(500);
                slideOut.start();

                // scaleXY runs from 0 to 1; the update listener below copies each value to both
                // scale axes of the middle image.
                final ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(iv_mid, "scaleXY", 0.0F, 1.0F);
                scaleAnim.setDuration(500).setStartDelay(500);
                scaleAnim.setInterpolator(new LinearInterpolator());
                scaleAnim.start();

                scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float scale = (Float) animation.getAnimatedValue();
                        iv_mid.setScaleX(scale);
                        iv_mid.setScaleY(scale);
                    }
                });

                scaleAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // One second after the zoom ends the view is refreshed; an exception
                        // thrown there is printed and swallowed.
                        iv_mid.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    getView().refreshExamView();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1000);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        iv_mid.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    public void submitAnswer(String paperId, List<AnswerBean> answerList) {
        // The answer list is sent as its toString text.
        model.submitAnswer(paperId, answerList.toString(), new ExamRepo.AnswerResultCallback() {
            @Override
            public void onSuccess(AnswerResultBean result) {
                getView().showResult(result);
            }

            @Override
            public void onError(String msg) {
                getView().showSubmitError(msg);
            }
        });
    }

    public void submitQuestion(ExamBean.QuestionBean question) {
        List<String> userChoices = new ArrayList<>();
        // Selected ids are gathered in option order, which matters because sameAnswers compares by
        // position.
        for (ExamBean.QuestionBean.OptionBean option : question.getOption()) {
            if (option.isSelect()) userChoices.add(option.getOptionId());
        }
        getView().showQuestion(question, ExamActivity.MODE_REVIEW);
        // The correct answer is shown on top of the review only on a mismatch.
        if (!sameAnswers(userChoices, question.getAnswerArray())) {
            getView().showCorrectAnswer(question.getAnswerArray());
        }
        // The chosen ids go back to the view as ints through FormatUtils.parseIntList.
        getView().onAnswerSelected(FormatUtils.parseIntList(userChoices));
    }

    public boolean sameAnswers(List<String> chosen, List<String> correct) {
        // Different sizes fail at once; otherwise every index must match, so the same ids in
        // another order count as wrong, e.g. chosen [A, B] against correct [B, A] returns false at
        // index 0. Two empty lists are equal.
        if (chosen.size() != correct.size()) return false;
        for (int i = 0, n = correct.size(); i < n; i++) {
            if (!chosen.get(i).equals(correct.get(i))) return false;
        }
        return true;
    }

    public void updateSubmitState(ExamBean.QuestionBean question) {
        for (ExamBean.QuestionBean.OptionBean option : question.getOption()) {
            if (option.isSelect()) {
                getView().setSubmitEnabled(true);
                return;
            }
        }
        // Reached only when no option is selected, including when the question has no options.
        getView().setSubmitEnabled(false);
    }

    public Map<String, String> buildAnswerMap(ExamBean.QuestionBean question) {
        // Keys are the option ids in option order; the map itself is built by
        // FormatUtils.buildOptionMap.
        List<ExamBean.QuestionBean.OptionBean> optList = question.getOption();
        List<String> keys = new ArrayList<>();
        for (int i = 0, n = optList.size(); i < n; i++) {
            keys.add(optList.get(i).getOptionId());
        }
        return FormatUtils.buildOptionMap(keys);
    }
}
