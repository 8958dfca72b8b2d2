/*
 * Robolectric tests run the exam screen from start to finish. A pass exam is reached through a
 * video screen's enter-exam button, and a course challenge through the intent
 * CourseListPresenter.startExam builds. Questions are answered by clicking option rows in the
 * RecyclerView and then the submit button. The main looper is advanced by hand, because the intro,
 * the countdown and the result all wait on it. The result dialog's score, texts and buttons are
 * read, and its button sets the result code that the caller then receives. openPassExam fills the
 * shared fields, so it must run before any helper that reads exam.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.bean.AnswerResultBean;
import com.velnolix.masterleague.bean.SmallCourseBean;
import com.velnolix.masterleague.course.navigation.CourseListPresenter;
import com.velnolix.masterleague.dialog.QualifyResultDialog;
import com.velnolix.masterleague.dialog.SimpleDialog;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {
    /**
     * The video screen and its exam intent are kept so that a test can deliver the exam's result
     * back to the video, as the real caller would receive it.
     */
    private VideoActivity video;
    private Intent examIntent;
    /**
     * The controller lets leavingAsksFirst pause, stop and destroy the exam after it finishes.
     */
    private ActivityController<ExamActivity> controller;
    private ExamActivity exam;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
    }

    /** Opens the pass exam of small course id from its video screen (the ready screen shows). */
    private void openPassExam(int id) {
        // The JSON builds a small-course bean with the given id, so ids the server does not know,
        // such as 999, lead to the failed-load path.
        SmallCourseBean bean = new Gson().fromJson("{\"id\":" + id + ",\"name\":\"课\",\"type\":\"1\"}", SmallCourseBean.class);
        video = Robolectric.buildActivity(VideoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideoActivity.class).putExtra("courseBean", bean).putExtra("currentPass", 1)).setup().get();
        click(video.findViewById(R.id.btn_my_video_player_enter_exam));
        // The video starts the exam for a result, so the intent is taken from the for-result queue
        // and later used again to route the result back.
        examIntent = shadowOf(video).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(ExamActivity.class, examIntent).setup();
        exam = controller.get();
    }

    /** Plays the intro until the first question shows. */
    private void awaitQuestions() throws Exception {
        TestSupport.waitFor(() -> {
            // Each poll advances 300 ms of main-looper time so the intro keeps playing; without
            // this the submit button would never appear.
            idle(300);
            return exam.findViewById(R.id.btn_exam_submit).getVisibility() == View.VISIBLE;
        });
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(int id) {
        return ((TextView) exam.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        RecyclerView rv = exam.findViewById(R.id.rv_exam_options);
        // A RecyclerView creates no view holders until it is measured and laid out, so it is given
        // 1080 px of width and up to 1600 px of height first. A position outside the laid-out rows
        // would return a null holder and throw NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Selects the options and checks the question. */
    private void answer(int... positions) {
        // Rows are clicked in the order given before one submit checks the paper, so a
        // multi-choice answer such as {0, 1, 2} selects all three options first.
        for (int p : positions) row(p).performClick();
        submit();
    }

    private void submit() {
        click(exam.findViewById(R.id.btn_exam_submit));
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
    }

    private Dialog awaitResult() throws Exception {
        // The wait ends only when the newest dialog is the result dialog, which is shown after the
        // paper has been sent.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QualifyResultDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void passExamAnsweredRightUnlocksTheNextPassAndReturnsThroughTheVideo() throws Exception {
        openPassExam(301);
        assertEquals("第一关", text(R.id.tv_exam_ready_level));
        awaitQuestions();
        assertEquals("闯关考试", text(R.id.tv_title));
        assertEquals("第1/5题", text(R.id.tv_exam_question_current));
        // These are the right options for each of the five questions; question 3 is the only one
        // with several options.
        int[][] right = {{0}, {1}, {0, 1, 2}, {0}, {1}};
        for (int i = 0; i < right.length; i++) {
            // Submit stays disabled until at least one option is chosen.
            assertFalse(exam.findViewById(R.id.btn_exam_submit).isEnabled());
            answer(right[i]);
            assertEquals("", text(R.id.tv_exam_answer));
            // The first submit checks the answer and relabels the button. The label differs only
            // on the fifth question, where i reaches 4.
            assertEquals(i < 4 ? "下一题" : "继续", text(R.id.btn_exam_submit));
            // The second submit moves to the next question, or sends the paper after the last one.
            submit();
        }
        Dialog d = awaitResult();
        // A paper with every answer right scores 100 and awards +10 diamonds and +20 experience.
        assertEquals("100分", text(d, R.id.tv_dialog_qulify_result_score));
        assertEquals("+10", text(d, R.id.tv_dialog_qulify_result_diamond_num));
        assertEquals("+20", text(d, R.id.tv_dialog_qulify_result_experience_num));
        assertEquals("成功解锁第2节", text(d, R.id.tv_dialog_qulify_result_class));
        assertEquals("继续闯关", text(d, R.id.btn_dialog_qulify_result_learn));
        d.findViewById(R.id.btn_dialog_qulify_result_learn).performClick();
        // The exam finishes with 10012, and the video screen passes the same code on and finishes
        // too, so the code reaches whatever started the video.
        assertEquals(10012, shadowOf(exam).getResultCode());
        assertTrue(exam.isFinishing());
        shadowOf(video).receiveResult(examIntent, 10012, null);
        assertEquals(10012, shadowOf(video).getResultCode());
        assertTrue(video.isFinishing());
    }

    @Test
    public void courseChallengeFromTheUnlockDialogUnlocksTheCourse() throws Exception {
        // the intent the map's unlock dialog builds for the first locked course (4, at index 3)
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        CourseListPresenter.startExam(map, 4, 0, 3, 100);
        exam = Robolectric.buildActivity(ExamActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        // The ready screen's level label is built from the index argument, 3 in this case.
        assertEquals("第三关", text(R.id.tv_exam_ready_level));
        awaitQuestions();
        assertEquals("课程挑战", text(R.id.tv_title));
        // This challenge paper has four questions, one of which has three right options.
        int[][] right = {{0}, {0, 1, 3}, {0}, {0}};
        for (int[] r : right) {
            answer(r);
            submit();
        }
        Dialog d = awaitResult();
        assertEquals("已解锁第4关", text(d, R.id.tv_dialog_qulify_result_class));
        assertEquals("继续挑战", text(d, R.id.btn_dialog_qulify_result_next));
        d.findViewById(R.id.btn_dialog_qulify_result_next).performClick();
        // Passing the challenge and pressing the next button returns 10008.
        assertEquals(10008, shadowOf(exam).getResultCode());
    }

    @Test
    public void theLastCourseChallengeIsLabelledWithoutATrailingZero() {
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        CourseListPresenter.startExam(map, 11, 0, 10, 100);
        exam = Robolectric.buildActivity(ExamActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        // For index 10 the label spells ten as one followed by ten, the form this test expects.
        assertEquals("第一十关", text(R.id.tv_exam_ready_level));
    }

    @Test
    public void wrongChoicesShowTheRightAnswerAndAFailedPaperSendsBackToLearn() throws Exception {
        openPassExam(301);
        awaitQuestions();
        answer(1);
        // A wrong pick shows the letters of the right options, here the single option A.
        assertEquals("正确答案是：A", text(R.id.tv_exam_answer));
        View wrongRow = row(1);
        // On the wrongly chosen row, the option letter is swapped for an icon.
        assertEquals(View.VISIBLE, wrongRow.findViewById(R.id.iv_rv_item_exam_optionId).getVisibility());
        assertEquals(View.GONE, wrongRow.findViewById(R.id.tv_item_rv_exam_optionId).getVisibility());
        submit();
        // After the move to the next question, the answer panel has slid back to translation 0.
        assertEquals(0f, exam.findViewById(R.id.ll_exam_answer).getTranslationY(), 0f);
        answer(0);
        submit();
        answer(0, 1); // one right option missing
        // A partly right multi-choice answer still counts as wrong and lists all three right
        // letters.
        assertEquals("正确答案是：ABC", text(R.id.tv_exam_answer));
        submit();
        answer(0);
        submit();
        answer(1);
        submit();
        Dialog d = awaitResult();
        // Two right out of five gives 40, which fits 20 per question given that five right gave
        // 100. A failed paper awards no diamonds.
        assertEquals("40分", text(d, R.id.tv_dialog_qulify_result_score));
        assertEquals("+0", text(d, R.id.tv_dialog_qulify_result_diamond_num));
        assertEquals("很遗憾，考试未通过，复习后再来吧", text(d, R.id.tv_dialog_qulify_result_class));
        d.findViewById(R.id.btn_dialog_qulify_result_learn).performClick();
        // The fail button's 10013 keeps the video screen open, so the user is sent back to review.
        assertEquals(10013, shadowOf(exam).getResultCode());
        shadowOf(video).receiveResult(examIntent, 10013, null);
        assertFalse(video.isFinishing()); // back to the video
    }

    @Test
    public void timeoutSubmitsTheAnswersSoFarOnce() throws Exception {
        openPassExam(301);
        awaitQuestions();
        int[][] choices = {{0}, {1}, {3}, {1}, {0}}; // two right
        for (int i = 0; i < choices.length; i++) {
            answer(choices[i]);
            // The last question is answered but not moved past, so the countdown is what sends the
            // paper.
            if (i < 4) submit();
        }
        // The remaining seconds are read from the timer text, and the looper advances that long
        // plus one more second.
        idle(Integer.parseInt(text(R.id.tv_exam_time)) * 1000L + 1000); // time is up: the paper goes in
        submit(); // and "继续" is pressed too
        Dialog d = awaitResult();
        // Settling gives a possible second submission time to arrive, so the count below proves
        // the result is shown only once.
        TestSupport.settle();
        assertEquals("40分", text(d, R.id.tv_dialog_qulify_result_score));
        int results = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof QualifyResultDialog) results++;
        assertEquals(1, results);
    }

    @Test
    public void aPaperThatFailsToLoadShowsTheFailedScreen() throws Exception {
        openPassExam(999); // no such course on the server
        // Each poll advances 300 ms until the failure view is added to the screen.
        TestSupport.waitFor(() -> {
            idle(300);
            return exam.findViewById(R.id.fl_load_failed) != null;
        });
        // With no paper loaded, the submit button stays hidden.
        assertEquals(View.GONE, exam.findViewById(R.id.btn_exam_submit).getVisibility());
    }

    @Test
    public void leavingAsksFirst() throws Exception {
        openPassExam(301);
        awaitQuestions();
        click(exam.findViewById(R.id.iv_close));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SimpleDialog);
        // Closing a pass exam asks first, using the pass-exam wording from the string resources.
        assertEquals(exam.getString(R.string.dialog_exit_exam_content_pass), text(d, R.id.tv_dialog_simple_content));
        d.findViewById(R.id.btn_dialog_simple_right).performClick();
        // The right button dismisses the dialog and keeps the exam open.
        assertFalse(exam.isFinishing());
        exam.onBackPressed();
        // The back key shows the same dialog, and its left button leaves the exam with
        // RESULT_CANCELED.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_simple_left).performClick();
        assertTrue(exam.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exam).getResultCode());
        controller.pause().stop().destroy();
        // 200 s is more than the time the exam allows, so a countdown that outlived the destroyed
        // screen would show a result dialog.
        idle(200000); // the exam's time would have run out
        TestSupport.settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof QualifyResultDialog);
    }

    /** The result dialog's cases: {isPromotion, isPassed, nextCourse, button, result code, class text}. */
    @Test
    public void eachResultCaseReturnsItsCode() {
        // Flags are the strings "0" and "1", and nextCourse is empty or "x". Index "第2关" feeds the
        // class text, and the score is fixed at 80 in every case.
        String[][] cases = {
                {"0", "1", "", "next", "10014", "恭喜你，已完成本课程的全部关卡"},
                {"0", "1", "x", "next", "10015", "成功解锁第2关"},
                {"0", "0", "", "next", "10016", "很遗憾，考试未通过，复习后再来吧"},
                {"1", "1", "x", "learn", "10011", "已解锁第2关"},
                {"1", "1", "", "next", "10008", "恭喜你，已解锁全部课程"},
                {"1", "0", "", "learn", "10010", "挑战失败，先去学习课程吧"},
                {"1", "0", "", "next", "10009", "挑战失败，先去学习课程吧"}};
        for (String[] c : cases) {
            // Each case gets a fresh exam built without an intent, and showResult is called
            // directly with no paper played.
            ExamActivity a = Robolectric.buildActivity(ExamActivity.class).setup().get();
            a.showResult(new Gson().fromJson("{\"score\":\"80\",\"diamond\":\"0\",\"experience\":\"0\",\"isPromotion\":\""
                    + c[0] + "\",\"isPassed\":\"" + c[1] + "\",\"nextCourse\":\"" + c[2] + "\",\"index\":\"第2关\"}",
                    AnswerResultBean.class));
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(c[5], text(d, R.id.tv_dialog_qulify_result_class));
            View learn = d.findViewById(R.id.btn_dialog_qulify_result_learn);
            // The learn button is hidden only when the paper passed and there is no next course,
            // as in the first and fifth cases.
            assertEquals(c[2].isEmpty() && c[1].equals("1") ? View.GONE : View.VISIBLE, learn.getVisibility());
            (c[3].equals("learn") ? learn : d.findViewById(R.id.btn_dialog_qulify_result_next)).performClick();
            // The code the chosen button sets is compared as text with the case's expected code.
            assertEquals(c[4], String.valueOf(shadowOf(a).getResultCode()));
        }
    }
}
