/*
 * The screen receives the whole paper once, then each question with a mode, the chosen options as
 * integer indexes, the correct answers as strings, submit enabling, the result or a submit error,
 * the exit dialog type and the ready countdown.
 */
package com.velnolix.masterleague.view.activity.homepage.overpass;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.AnswerResultBean;
import com.velnolix.masterleague.bean.ExamBean;

import java.util.List;

/**
 * The exam screen: the paper, question checking and the submit result.
 */
public interface ExamView extends BaseView {
    void showExam(ExamBean exam);

    void showLoadError(String error);

    void showResult(AnswerResultBean result);

    void showSubmitError(String message);

    void showCorrectAnswer(List<String> options);

    void onAnswerSelected(List<Integer> options);

    void nextQuestion();

    void showQuestion(ExamBean.QuestionBean question, int mode);

    void setSubmitEnabled(boolean isEnable);

    void showExitDialog(int type);

    void startReadyCountdown();

    void refreshExamView();
}
