/*
 * Runs the home screen: tapping the entry images plays a sound and opens the matching feature
 * activity, and a title bar fades in as the scroll view scrolls. On start the presenter loads a
 * promotional activity, which showActivities stores and shows as an image. What a tap on that
 * image does depends on the stored type. Touching the scroll view slides the image 35 dp aside and
 * back. The three flags touchAction, activityHidden and animating coordinate onTouch with the
 * animation end callbacks.
 */
package com.velnolix.masterleague.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.activity.WebActivity;
import com.velnolix.masterleague.activity.homepage.RankingActivity;
import com.velnolix.masterleague.activity.homepage.RefiningActivity;
import com.velnolix.masterleague.activity.homepage.mastercollection.MasterCollectionActivity;
import com.velnolix.masterleague.activity.homepage.overpass.OverpassActivity;
import com.velnolix.masterleague.activity.homepage.overpass.RaffleActivity;
import com.velnolix.masterleague.animation.AnimationHelper;
import com.velnolix.masterleague.base.BaseFragment;
import com.velnolix.masterleague.bean.ActivityBean;
import com.velnolix.masterleague.bean.SignBean;
import com.velnolix.masterleague.customView.MyScrollView;
import com.velnolix.masterleague.dialog.SignDialog;
import com.velnolix.masterleague.home.HomeActivityPresenter;
import com.velnolix.masterleague.util.DensityUtils;
import com.velnolix.masterleague.util.SoundPlayer;
import com.velnolix.masterleague.view.contract.ActivityView;
import com.umeng.analytics.MobclickAgent;

/**
 * Function:    首页
 */
public class HomepageFragment extends BaseFragment<HomeActivityPresenter, ActivityView> implements View.OnTouchListener, ActivityView {

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dv_title)
    View dv;
    @BindView(R.id.fl_homepage_rankings)
    FrameLayout flRanking;
    @BindView(R.id.sv_homepage)
    MyScrollView sv;
    @BindView(R.id.iv_overpass_activity)
    ImageView ivActivity;

    /**
     * Assigned on every showActivities call, even when the activity is null or not to be shown.
     */
    private ActivityBean activityBean;

    /**
     * Holds MOVE or UP, whichever came last. slideActivityOut's end callback reads it.
     */
    private int touchAction;//触摸事件
    /**
     * True once the image has slid out, and false again after it has slid back.
     */
    private boolean activityHidden;//活动是否隐藏
    /**
     * While this is true, onTouch starts no new slide, so the two animations never overlap.
     */
    private boolean animating;//是否正在做动画

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initView() {
        initStatusView();
        // The title bar fades over the first 48 dp of scrolling, converted to pixels.
        sv.bindScrollFade(llTitle, DensityUtils.dpToPx(48.0F), R.color.color_while, tvTitle, dv);
        // onTouch returns false, so the scroll view still handles every touch and scrolls
        // normally.
        sv.setOnTouchListener(this);
        presenter.loadActivity();
    }

    @OnClick({R.id.iv_homepage_overpass, R.id.iv_homepage_mastercollection, R.id.iv_homepage_alchemy, R.id.iv_homepage_refining, R.id.iv_overpass_activity, R.id.fl_homepage_rankings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_homepage_overpass://渡劫
                SoundPlayer.getInstance().play(2);
                openActivityForResult(OverpassActivity.class);
                break;
            case R.id.iv_homepage_mastercollection://大师藏品
                MobclickAgent.onEvent(getActivity(), "masterCollection_homepage");
                SoundPlayer.getInstance().play(2);
                openActivityForResult(MasterCollectionActivity.class);
                break;
            case R.id.iv_homepage_alchemy://炼金
                // Alchemy has no action. The click is accepted and ignored.
                break;
            case R.id.iv_homepage_refining://炼化
                SoundPlayer.getInstance().play(2);
                openActivityForResult(RefiningActivity.class);
                break;
            case R.id.iv_overpass_activity://渡劫活动图片
                // The activity type chooses the action. Any type other than 1, 2 or 3 does
                // nothing.
                switch (activityBean.getType()) {
                    case 1://抽奖
                        openActivityForResult(RaffleActivity.class);
                        break;
                    case 2://签到
                        // The result comes back through showSignInfo, which opens the dialog only
                        // when isShow is 1.
                        presenter.loadSign();
                        break;
                    case 3://跳转网页
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra(WebActivity.URL_KEY, activityBean.getUrl());
                        startActivityForResult(intent, requestCode);
                        break;
                }
                break;
            case R.id.fl_homepage_rankings://排行榜
                ((MainActivity) getActivity()).fadeOutMain();//退场动画
                SoundPlayer.getInstance().play(2);
                // Posting with a 200 ms delay lets the fade-out play before RankingActivity
                // starts.
                tvTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openActivityForResult(RankingActivity.class);
                        // Called right after the start, so the dialog enter and exit animations
                        // replace the default transition.
                        getActivity().overridePendingTransition(R.anim.dialog_enter_anim,
                                R.anim.dialog_exit_anim);
                    }
                }, 200);
                break;
            default:
                break;
        }
    }

    @Override
    public void showSignInfo(SignBean signInfo) {
        // Both a null result and any isShow other than 1 show nothing.
        if (signInfo != null && signInfo.getIsShow() == 1) {
            new SignDialog(getActivity())
                    .bind(signInfo)
                    .show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A press alone changes nothing, and touchAction keeps the value from the previous
            // gesture.
            case MotionEvent.ACTION_DOWN://按下
                break;
            case MotionEvent.ACTION_MOVE://移动
                touchAction = MotionEvent.ACTION_MOVE;
                // Only the first move starts the slide. Later moves find it animating or already
                // hidden.
                if (!activityHidden && !animating) {
                    slideActivityOut();
                }
                break;
            case MotionEvent.ACTION_UP://抬起
                touchAction = MotionEvent.ACTION_UP;
                // While the slide-out is still running this branch is skipped. slideActivityOut
                // then slides the image back when it finishes.
                if (activityHidden && !animating) {
                    slideActivityBack();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event to the scroll view.
        return false;
    }

    @Override
    public void slideActivityBack() {
        animating = true;
        // Moves translationX from 35 dp back to 0, the reverse of slideActivityOut.
        AnimationHelper.animateProperty(ivActivity, DensityUtils.dpToPx(35.0F),
                0.0F, 500, "translationX", new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        activityHidden = false;
                        animating = false;
                    }
                });
    }

    @Override
    public void slideActivityOut() {
        animating = true;
        // Moves translationX from 0 to 35 dp, pushing the image partly off the edge.
        AnimationHelper.animateProperty(ivActivity, 0.0F, DensityUtils.dpToPx(35.0F),
                500, "translationX", new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        activityHidden = true;
                        animating = false;
                        // For example, if the finger lifts 100 units into a 500-unit slide, UP is
                        // recorded but nothing moves. Once the slide ends and sees UP, the image
                        // returns.
                        if (touchAction == MotionEvent.ACTION_UP) {
                            slideActivityBack();
                        }
                    }
                });
    }

    @Override
    public void showActivities(final ActivityBean activity) {
        activityBean = activity;
        // The image is made visible only when isShow is 1. Otherwise its visibility stays as the
        // layout set it.
        if (activity != null && activity.getIsShow() == 1) {
            ivActivity.setVisibility(View.VISIBLE);
            // Glide.with(this) ties the image load to this fragment's lifecycle.
            Glide.with(this).load(activityBean.getImage()).into(ivActivity);
        }
    }
}
