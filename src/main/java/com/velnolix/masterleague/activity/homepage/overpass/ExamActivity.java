/*
 * Runs a timed exam. A ready screen shows the level number and an intro animation while the exam
 * loads through the presenter. Questions are then shown one at a time as a list of toggleable
 * options. For each question the submit button cycles through submitMode: submit the question to
 * the presenter, record the answer in onAnswerSelected, then move to the next question. After the
 * last question, or when the countdown ends, the collected answers go to the presenter once.
 * showResult then opens a dialog whose buttons set a result code for the caller and finish.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.animation.ObjectAnimator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.AnswerBean;
import com.velnolix.masterleague.bean.AnswerResultBean;
import com.velnolix.masterleague.bean.ExamBean;
import com.velnolix.masterleague.customView.ScrollingImageView;
import com.velnolix.masterleague.decoration.ItemDividerDecoration;
import com.velnolix.masterleague.dialog.QualifyResultDialog;
import com.velnolix.masterleague.dialog.SimpleDialog;
import com.velnolix.masterleague.course.navigation.ExamPresenter;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.util.FormatUtils;
import com.velnolix.masterleague.view.activity.homepage.overpass.ExamView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExamActivity extends BaseActivity<ExamPresenter, ExamView> implements ExamView{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_exam_question_current)
    TextView tvQuestionCurrent;
    @BindView(R.id.tv_exam_time)
    TextView tvTime;
    @BindView(R.id.tv_exam_questions_title)
    TextView tvQuestionsTitle;
    @BindView(R.id.tv_exam_answer)
    TextView tvAnswer;
    @BindView(R.id.rv_exam_options)
    RecyclerView rvOptions;
    @BindView(R.id.btn_exam_submit)
    TextView btnSubmit;
    @BindView(R.id.tv_exam_ready)
    TextView tvReady;
    @BindView(R.id.tv_exam_ready_level)
    TextView tvReadyLevel;
    @BindView(R.id.iv_exam_ready)
    ImageView ivReady;
    @BindView(R.id.iv_exam_go)
    ImageView ivGo;
    @BindView(R.id.rl_exam_ready)
    RelativeLayout rlReady;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_exam_answer)
    LinearLayout llAnswer;
    @BindView(R.id.siv_exam_bg)
    ScrollingImageView sivBg;
    @BindView(R.id.dv_exam_top)
    View dvTop;


    /**
     * Values of submitMode: STATE_IDLE makes the button submit the current question, STATE_NEXT
     * moves to the following one, and STATE_FINISH sends all collected answers.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_NEXT = 1;
    public static final int STATE_FINISH = 2;

    /**
     * Values of examType, read from the "examType" extra; TYPE_OVERPASS changes the title texts
     * and the exit dialog wording.
     */
    public static final int TYPE_COURSE = 0;
    public static final int TYPE_OVERPASS = 1;

    /**
     * Values for the mode argument of showQuestion: MODE_ANSWER lets options be toggled, while
     * MODE_REVIEW marks selected options right or wrong and installs no click listener.
     */
    public static final int MODE_ANSWER = 0;
    public static final int MODE_REVIEW = 1;

    // 考试数据
    private ExamBean exam;
    //选项id与选项序号的映射
    private Map<String, String> optionTextMap;
    //当前题目的索引
    private int questionIndex = 0;
    //提交的模式
    private int submitMode = STATE_IDLE;
    // 区分课程考试和闯关考试
    private int examType = TYPE_COURSE;
    //首次刷新后置为true，再次刷新时才展示考试
    private boolean examShown;
    //用户作答的答案
    private List<AnswerBean> answers = new ArrayList<>();
    //正在提交
    private boolean submitting;

    /**
     * Read from the "levelId" extra with default 0, and shown on the ready screen as the level
     * number.
     */
    private int levelId;

    /**
     * Slides llAnswer down by 48dp over one second to reveal the correct answer; nextQuestion puts
     * it back.
     */
    private ObjectAnimator translateAnimator;

    /**
     * Set by showLoadError so that refreshExamView shows the failure state instead of a question.
     */
    private boolean loadFailed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    protected void initView() {
        examType = getIntent().getIntExtra("examType", TYPE_COURSE);
        levelId = getIntent().getIntExtra("levelId", 0);
        String id = getIntent().getStringExtra("courseId");
        // Loading starts before the views are configured; the result arrives later through
        // showExam or showLoadError.
        presenter.loadExam(id);
        translateAnimator = ObjectAnimator.ofFloat(llAnswer, "translationY",0,DensityUtils.dpToPx(48))
                .setDuration(1000);
        rvOptions.setLayoutManager(new LinearLayoutManager(this));
        rvOptions.addItemDecoration(new ItemDividerDecoration(this,0,DensityUtils.dpToPx(16),getResources().getColor(R.color.bg_transparent)));
        // Only the overpass type changes the texts; the course type keeps whatever the layout
        // provides.
        if (examType == TYPE_OVERPASS){
            tvTitle.setText("闯关考试");
            tvReady.setText("闯关考试");
        }
        //展示关卡准备界面
        startReadyCountdown();
    }

    @Override
    protected boolean hasStatusView() {
        return true;
    }

    @Override
    public void showExam(ExamBean exam) {
        this.exam = exam;
        refreshExamView();
    }



    /**
     * Integer division truncates, so 29,999 ms already shows 29.
     */
    @Override
    protected void onCountdownTick(long millisUntilFinished) {
        // A value of 30000 ms shows "30".
        tvTime.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    protected void onCountdownFinish() {
        // The submitting flag is shared with the STATE_FINISH button path, so answers are sent
        // only once; unanswered questions are simply absent from the list.
        if (!submitting) {
            submitting = true;
            presenter.submitAnswer(exam.getPaperId(), answers);
        }
    }

    @Override
    public void showLoadError(String error) {
        // The flag is set before the refresh so that a refresh showing the exam picks the failure
        // state.
        loadFailed = true;
        refreshExamView();
    }

    /**显示考试结果弹窗，有下一步操作*/
    @Override
    public void showResult(final AnswerResultBean result) {
      // In onNext, a promotion result gives 10008 if passed and 10009 if not. Otherwise a pass
      // gives 10014 when getNextCourse is null or empty, a pass with a next course gives 10015,
      // and a failure gives 10016. For example, a passed course exam with next course "" sends
      // 10014, and CourseActivity then passes 10008 up and closes.
      final QualifyResultDialog dialog = new QualifyResultDialog(this);
      dialog.showResult(result, new QualifyResultDialog.QualifyResultListener() {
        @Override
        public void onNext() {
          dialog.dismiss();
          // The flags are compared as strings, so only exactly "1" counts as true.
          if (result.getIsPromotion().equals("1")) {
            if (result.getIsPassed().equals("1")){
              MobclickAgent.onEvent(ExamActivity.this,"overpass_exam_success_continue");
              setResult(10008);
            }
            else {
              MobclickAgent.onEvent(ExamActivity.this,"overpass_exam_failed_gohome");
              setResult(10009);
            }
          } else {
            if (result.getIsPassed().equals("1")){
              MobclickAgent.onEvent(ExamActivity.this,"course_exam_success_gohome");
              if (TextUtils.isEmpty(result.getNextCourse())) {//没有下一节课程
                setResult(10014);
              } else {
                setResult(10015);
              }
            }
            else{
              MobclickAgent.onEvent(ExamActivity.this,"course_exam_failed_gohome");
              setResult(10016);
            }
          }
          finish();
        }

        @Override
        public void onRelearn() {
          MobclickAgent.onEvent(ExamActivity.this,"course_exam_failed_relearn");
          dialog.dismiss();
          // 10013 matches no case in CourseActivity, so that screen stays open.
          setResult(10013);
          finish();
        }

        @Override
        public void onContinue() {
          MobclickAgent.onEvent(ExamActivity.this,"course_exam_success_continue");
          dialog.dismiss();
          // 10012 makes CourseActivity unlock the list item after the one that opened this exam.
          setResult(10012);
          finish();
        }

        @Override
        public void onPromotionLearn() {
          MobclickAgent.onEvent(ExamActivity.this,"overpass_exam_failed_learn");
          dialog.dismiss();
          // The two promotion buttons return codes 10010 and 10011, which CourseActivity does not
          // handle.
          setResult(10010);
          finish();
        }

        @Override
        public void onPromotionNext() {
          MobclickAgent.onEvent(ExamActivity.this,"overpass_exam_success_learn_new");
          dialog.dismiss();
          setResult(10011);
          finish();
        }
      });
      dialog.show();
    }

    @Override
    public void showSubmitError(String message) {
        // Clearing the flag lets the button or the timer send the answers again.
        submitting = false;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**展示正确答案*/
    @Override
    public void showCorrectAnswer(List<String> options) {
        // The ids are mapped through the optionTextMap built by the latest showQuestion call, so
        // this must follow showQuestion for the same question. The animator then slides the panel
        // into view.
        tvAnswer.setText("正确答案是：" + FormatUtils.joinOptions(optionTextMap, options));
        translateAnimator.start();
    }

    @Override
    public void onAnswerSelected(List<Integer> options) {
        // With 5 questions, indexes 0 to 3 switch the button to STATE_NEXT and index 4 switches it
        // to STATE_FINISH.
        if (questionIndex < exam.getQuestion().size() - 1) {
            submitMode = STATE_NEXT;
            btnSubmit.setText("下一题");
        } else {
            btnSubmit.setText("继续");
            submitMode = STATE_FINISH;
        }
        // The question id must parse as a decimal integer. Each call appends one entry and nothing
        // removes an earlier entry for the same question.
        answers.add(new AnswerBean(Integer.parseInt(exam.getQuestion().get(questionIndex).getQuestionId()),
            options));
    }

    @Override
    public void nextQuestion() {
        // Only the counter, button and panel are reset here; the caller shows the new question
        // afterwards.
        questionIndex++;
        submitMode = STATE_IDLE;
        btnSubmit.setText("提交");
        // Resetting the translation and stopping the animator hides the previous answer panel
        // before the new question appears.
        llAnswer.setTranslationY(0);
        translateAnimator.cancel();
        setSubmitEnabled(false);
        // Shows the 1-based number in red over the total; for example, index 2 of 10 questions
        // shows 3/10.
        tvQuestionCurrent.setText(
            Html.fromHtml("第<font color='#d6001d'>" + (questionIndex + 1) + "</font>/" + exam.getQuestion().size() + "题"));
    }

    /**生成并展示答题选项，mode = 0 做题， = 1 查看解析*/
    @Override
    public void showQuestion(final ExamBean.QuestionBean question, final int mode) {
        // Rebuilt for every question; both the option labels and showCorrectAnswer read it.
        optionTextMap = presenter.buildAnswerMap(question);
        tvQuestionsTitle.setText(question.getQuestionTitle());
        // The adapter binds over the question's own option objects, so toggling isSelect changes
        // the data that presenter.updateSubmitState reads.
        rvOptions.setAdapter(new CommonAdapter<ExamBean.QuestionBean.OptionBean>(rvOptions.getContext(), R.layout.item_rv_exam, question.getOption()) {
            @Override
            protected void convert(ViewHolder holder, final ExamBean.QuestionBean.OptionBean bean, int position) {
                LinearLayout layout = holder.getView(R.id.ll_rv_item_exam);
                FrameLayout flOptionId = holder.getView(R.id.fl_rv_item_exam_optionId);
                TextView textId = holder.getView(R.id.tv_item_rv_exam_optionId);
                TextView textContent = holder.getView(R.id.tv_rv_item_exam_option);
                ImageView ivOptionId = holder.getView(R.id.iv_rv_item_exam_optionId);
                View divider = holder.getView(R.id.divider_rv_item_exam);
                textContent.setText(bean.getOptionTitle());
                // Rows are recycled, so each bind clears the label background before the selected
                // or unselected styling is applied.
                flOptionId.setBackground(null);
                if (bean.isSelect()) {//选中状态
                    layout.setBackgroundResource(R.drawable.bg_item_rv_exam_select);
                    textId.setTextColor(ContextCompat.getColor(ExamActivity.this, R.color.color_while));
                    textContent.setTextColor(ContextCompat.getColor(ExamActivity.this, R.color.color_while));
                    // In answer mode a selected row keeps its text label. In review mode the label
                    // is replaced by a right or wrong icon, chosen by whether getIstrue is "1".
                    if (mode == MODE_ANSWER) {
                        textId.setVisibility(View.VISIBLE);
                        ivOptionId.setVisibility(View.GONE);
                        textId.setText(optionTextMap.get(bean.getOptionId()));
                    } else {
                        textId.setVisibility(View.GONE);
                        ivOptionId.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.GONE);
                        if (bean.getIstrue().equals("1")) { //是正确答案
                            flOptionId.setBackgroundResource(R.drawable.bg_item_rv_exam_optionid_right);
                            ivOptionId.setImageResource(R.drawable.icon_correct);
                        } else {
                            flOptionId.setBackgroundResource(R.drawable.bg_item_rv_exam_optionid_wrong);
                            ivOptionId.setImageResource(R.drawable.icon_wrong);
                        }
                    }
                } else {//未选中状态
                    layout.setBackgroundResource(R.drawable.bg_while_rounded_corners_5);
                    textId.setTextColor(ContextCompat.getColor(ExamActivity.this, R.color.textColor6));
                    textContent.setTextColor(ContextCompat.getColor(ExamActivity.this, R.color.textColor6));
                    textId.setVisibility(View.VISIBLE);
                    ivOptionId.setVisibility(View.GONE);
                    textId.setText(optionTextMap.get(bean.getOptionId()));
                }
                // The click listener is set only in answer mode, so review rows cannot be toggled.
                if (mode == MODE_ANSWER) {
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bean.setSelect(!bean.isSelect());
                            presenter.updateSubmitState(question);
                            // All rows are rebound so their colours follow the new selection.
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setSubmitEnabled(boolean isEnable) {
        // Background and enabled state always change together, so the look matches whether clicks
        // are accepted.
        if (isEnable) {
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_save_click);
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_save_unclick);
            btnSubmit.setEnabled(false);
        }
    }

    //退出当前考试弹窗
    @Override
    public void showExitDialog(final int type) {
        // The wording depends only on examType.
        int content = examType == TYPE_COURSE ? R.string.dialog_exit_exam_content : R.string.dialog_exit_exam_content_pass;
        new SimpleDialog(this).setTextsById(R.string.dialog_exit_exam_title, content,
                R.string.dialog_exit_exam_exit, R.string.dialog_exit_exam_continue)
                .setListener(new SimpleDialog.SimpleDialogListener() {
                    @Override
                    public void onLeftClick() {
                        if (examType == TYPE_COURSE) {
                            MobclickAgent.onEvent(ExamActivity.this, "overpass_exam_close_finish_btn");
                        } else {
                            MobclickAgent.onEvent(ExamActivity.this, "course_exam_close_finish");
                        }
                        // Exits without setting a result code, so the caller receives the default
                        // cancelled result.
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        if (examType == TYPE_COURSE) {
                            MobclickAgent.onEvent(ExamActivity.this, "overpass_exam_close_continue_btn");
                        } else {
                            MobclickAgent.onEvent(ExamActivity.this, "course_exam_close_continue");
                        }
                    }
                }).show();
    }

    @Override
    public void startReadyCountdown() {
        // The level number is converted by FormatUtils.toChineseNumber.
        tvReadyLevel.setText("第" + FormatUtils.toChineseNumber(levelId) + "关");
        // The intro animation starts one second later, and the presenter is checked because it may
        // be null by the time the runnable runs.
        tvReadyLevel.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter!= null){
                    presenter.playIntroAnimation(ivReady,ivGo);
                }
            }
        },1000);
    }

    @Override
    public void refreshExamView() {
        // The first call only sets examShown, and only later calls show the exam or the failure.
        // So the exam appears only after two refreshes, one of which can come from showExam or
        // showLoadError.
        if (examShown) {
            if (loadFailed) {
                showLoadFailed();
            } else {
                rlTitle.setBackgroundResource(R.color.color_while);
                tvTitle.setAlpha(1);
                findViewById(R.id.statusView).setBackgroundResource(R.color.bg_state_bar);
                btnSubmit.setVisibility(View.VISIBLE);
                rlReady.setVisibility(View.GONE);
                sivBg.stop();
                // Requires exam to be loaded and questionIndex to be within its question list.
                showQuestion(exam.getQuestion().get(questionIndex),MODE_ANSWER);
                tvQuestionCurrent.setText(
                        Html.fromHtml("第<font color='#d6001d'>" + (questionIndex + 1) + "</font>/" + exam.getQuestion().size() + "题"));
                // The exam's time string must parse as an integer; it is passed to the base class
                // countdown, whose ticks update tvTime.
                startCountdown(Integer.parseInt(exam.getTime()));
            }
        }
        examShown = true;
    }

    /**手机的回退键*/
    @Override
    public void onBackPressed() {
        // The back key never finishes directly; it goes through the same exit dialog as the close
        // icon.
        showExitDialog(0);
    }

    @OnClick({R.id.iv_close, R.id.btn_exam_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (examType == TYPE_COURSE) {
                    MobclickAgent.onEvent(this, "overpass_exam_close_btn");
                } else {
                    MobclickAgent.onEvent(this, "course_exam_close_btn");
                }
                showExitDialog(0);
                break;

            case R.id.btn_exam_submit://下一题，下一页或提交通过
                // STATE_NEXT must advance questionIndex before showQuestion reads it. STATE_IDLE
                // sends the current question to the presenter for checking. STATE_FINISH reuses
                // the submitting guard shared with the timer.
                switch (submitMode) {
                    case STATE_NEXT:
                        nextQuestion();
                        showQuestion(exam.getQuestion().get(questionIndex),MODE_ANSWER);
                        break;
                    case STATE_IDLE://提交这一页
                        presenter.submitQuestion(exam.getQuestion().get(questionIndex));
                        break;
                    case STATE_FINISH:
                        if (!submitting) {
                            submitting = true;
                            presenter.submitAnswer(exam.getPaperId(), answers);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the background scrolling once the activity is destroyed.
        sivBg.stop();
    }
}
