/*
 * Runs a landscape, step-by-step operation exercise for the course passed in the intent. The
 * presenter loads the operation data, and the steps are then shown one image at a time. After the
 * last step the paper is submitted and a pass-result dialog sets the activity result. The
 * presenter calls back through the OperateView methods: onOperateLoaded stores the steps and
 * starts their download, refreshImage and showImage redraw the screen, and showNextImage moves
 * forward. A connectivity receiver lives from initView to onDestroy; it either starts the first
 * load, if the screen opened offline, or asks for the step downloads again.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.AnswerResultBean;
import com.velnolix.masterleague.bean.OperateBean;
import com.velnolix.masterleague.bean.SmallCourseBean;
import com.velnolix.masterleague.broadcast.CallbackReceiver;
import com.velnolix.masterleague.dialog.PassResultDialog;
import com.velnolix.masterleague.dialog.QualifyResultDialog;
import com.velnolix.masterleague.dialog.SimpleDialog;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.course.navigation.OperatePresenter;
import com.velnolix.masterleague.util.NetworkUtil;
import com.velnolix.masterleague.view.activity.homepage.overpass.OperateView;
import com.umeng.analytics.MobclickAgent;

/**
 * operateBean and currentImage are the state shared by the presenter callbacks, the click path and
 * the network receiver; all of them run on the main thread, since they are UI callbacks.
 */
public class OperateActivity extends BaseActivity<OperatePresenter, OperateView> implements OperateView {

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.iv_operate_arrow)
    ImageView ivArrow;
    @BindView(R.id.fl_operate)
    RelativeLayout flOperate;
    @BindView(R.id.tv_operate_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.loading)
    ProgressBar loading;


    /**
     * Read from the "SmallCourseBean" extra in initView; its id, as a string, is the key for every
     * load request, so a missing extra makes the first getId call throw.
     */
    private SmallCourseBean smallCourse;
    /**
     * Null until onOperateLoaded; the network receiver uses that null to decide between a first
     * load and downloading the steps again.
     */
    private OperateBean operateBean;
    /**
     * The step on screen. showNextImage finds its position with indexOf, so it must be an element
     * of operateBean's image list.
     */
    private OperateBean.ImageBean currentImage;
    private CallbackReceiver networkReceiver;

    @Override
    protected void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void initView() {
        // Registered before the network check so that a later connectivity change can load or
        // show the steps.
        registerNetworkReceiver();
        // The cast assumes the extra was put as a SmallCourseBean; any other Serializable type
        // throws ClassCastException here.
        smallCourse = (SmallCourseBean) getIntent().getSerializableExtra("SmallCourseBean");
        // When offline, no request is made and only the notice is shown; the receiver's first
        // branch makes the load once a connection appears.
        if (NetworkUtil.isNetworkAvailable()) {
            showLoading();
            presenter.loadOperate(String.valueOf(smallCourse.getId()));
        } else {
            tvNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void registerNetworkReceiver() {
        networkReceiver = new CallbackReceiver();
        networkReceiver.setListener(new CallbackReceiver.Listener() {
            @Override
            public void onFired() {
                if (NetworkUtil.isNetworkAvailable()) {
                    // The first load is made only when nothing has loaded yet and the offline
                    // notice is still up. Every other connectivity change with a network present
                    // asks the presenter to download the steps again.
                    if (operateBean == null && tvNoNetwork.getVisibility() == View.VISIBLE) {
                        // Opened offline: load the steps now.
                        tvNoNetwork.setVisibility(View.GONE);
                        showLoading();
                        presenter.loadOperate(String.valueOf(smallCourse.getId()));
                    } else {
                        presenter.downloadSteps(operateBean);
                    }
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered dynamically for CONNECTIVITY_ACTION and undone in onDestroy.
        registerReceiver(networkReceiver, filter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operate;
    }

    @Override
    protected boolean shouldTintStatusBar() {
        return false;
    }

    /**
     * 显示下一个操作步骤
     */
    @Override
    public void showNextImage() {
        // indexOf gives the current position, plus one for the next step. With three images and
        // the second on screen, index is 2 and the third is shown; with the third on screen, index
        // is 3, which equals size, so the paper is submitted.
        int index = operateBean.getImage().indexOf(currentImage) + 1;
        if (index < operateBean.getImage().size()) {
            currentImage = operateBean.getImage().get(index);
            presenter.showStep(flOperate, ivOperate, ivArrow, currentImage);
            // The guide arrow stays only while steps keep an isFirst value of 1; the first step
            // without it hides the arrow and stops its animation, and later steps skip this
            // because the arrow is already gone.
            if (ivArrow.getVisibility() == View.VISIBLE && currentImage.getIsFirst() != 1) {
                ivArrow.setVisibility(View.GONE);
                presenter.stopGuideAnimation();
            }
        } else {
            // Taps are blocked so the paper is submitted once; onSubmitFailed re-enables them so a
            // failed submit can be retried.
            flOperate.setClickable(false);
            presenter.submitOperateAnswer(operateBean.getPaperId());
        }
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingBar() {
        loading.setVisibility(View.GONE);
    }

/********************************************* OperateView begin *********************************************/

    @Override
    public void onOperateLoaded(OperateBean bean) {
        operateBean = bean;
        // get(0) throws on an empty image list, so a loaded operation must have at least one step.
        currentImage = operateBean.getImage().get(0);
        presenter.downloadSteps(operateBean);
    }

    @Override
    public void onTip(String tip) {
        // Hiding the bar here means a failed load or a tip does not leave the spinner running.
        hideLoadingBar();
        ToastUtil.showMessage(tip);
    }

    @Override
    public void refreshImage() {
        presenter.showStep(flOperate, ivOperate, ivArrow, currentImage);
    }

    @Override
    public void showImage(OperateBean.ImageBean bean) {
        presenter.showOperation(flOperate, ivOperate, ivArrow, bean);
    }

    @Override
    public void showAnswerResult(AnswerResultBean bean) {
        final PassResultDialog dialog = new PassResultDialog(this);
        // Either button dismisses the dialog and closes the exercise. The result code tells the
        // caller which path was taken: 10014 when the result has no next course, 10015 when it
        // names one, and 10012 for continue.
        dialog.showResult(bean, new QualifyResultDialog.QualifyResultListenerAdapter() {
            @Override
            public void onNext() {
                dialog.dismiss();
                if (TextUtils.isEmpty(bean.getNextCourse())) {
                    setResult(10014);
                } else {
                    setResult(10015);
                }
                finish();
            }

            @Override
            public void onContinue() {
                dialog.dismiss();
                setResult(10012);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onSubmitFailed(String errMsg) {
        // Undoes the tap block set in showNextImage, so the next tap on the last step submits
        // again.
        flOperate.setClickable(true);
        ToastUtil.showMessage(errMsg);
    }


/********************************************* OperateView end *********************************************/

    @OnClick(R.id.iv_operate_close)
    public void onViewClicked() {
        // Logs the "course_operate_close_btn" analytics event before asking whether to leave.
        MobclickAgent.onEvent(this, "course_operate_close_btn");
        showExitDialog();
    }

    /**
     * The left button finishes the activity. The right button's listener is empty, so the exercise
     * goes on.
     */
    private void showExitDialog() {
        new SimpleDialog(this)
                .setTextsById(R.string.dialog_exit_pass_title, R.string.dialog_exit_pass_content,
                        R.string.dialog_exit_pass_exit, R.string.dialog_exit_pass_continue)
                .setListener(new SimpleDialog.SimpleDialogListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the same confirm dialog, so it never closes the exercise straight
        // away.
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the receiver exists only once initView has run.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }
}
