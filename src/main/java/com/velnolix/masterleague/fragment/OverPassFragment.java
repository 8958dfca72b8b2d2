/*
 * Shows eleven course parts on a scrolling map and runs their unlocking. The presenter loads the
 * course list and returns it through showCourses, which reveals unlocked parts, shows the lock on
 * the first locked course, keeps that course as nextCourse and caches the list. A click on a part
 * looks up its course by layout id, stores it in selectedCourse and hands it to the presenter.
 * Results from the course or exam screen come back through handleActivityResult and are reported
 * against selectedCourse. onCoursePassed then unlocks nextCourse, plays the unlock animation and
 * moves nextCourse one step on.
 */
package com.velnolix.masterleague.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.homepage.overpass.CourseActivity;
import com.velnolix.masterleague.activity.homepage.overpass.ExamActivity;
import com.velnolix.masterleague.animation.AnimationHelper;
import com.velnolix.masterleague.base.BaseFragment;
import com.velnolix.masterleague.bean.MaxCourseBean;
import com.velnolix.masterleague.broadcast.UpdateReceiver;
import com.velnolix.masterleague.customView.MyScrollView;
import com.velnolix.masterleague.dialog.UnlockDialog;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.course.navigation.CourseListPresenter;
import com.velnolix.masterleague.util.NetworkUtil;
import com.velnolix.masterleague.util.SoundPlayer;
import com.velnolix.masterleague.view.contract.CourseView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 闯关模块
 */
public class OverPassFragment extends BaseFragment<CourseListPresenter, CourseView> implements CourseView {

    /**
     * Each bound field is filled when the view binder runs and set back to null when it unbinds.
     */
    @BindView(R.id.iv_overpass_move)
    ImageView ivOverpassMove;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dv_title)
    View dv;
    @BindView(R.id.sv_overpass)
    MyScrollView sv;

    /**
     * Stays null until showCourses runs, so clicks are ignored until then.
     */
    private List<MaxCourseBean> courses;
    /**
     * Set by showCourses to the first course whose isLock is 1. It becomes null once the last
     * course is unlocked, and showUnlockDialog acts only on this course.
     */
    private MaxCourseBean nextCourse; //下一个需要闯关的课程
    /**
     * The course last clicked. handleActivityResult reports every pass or fail against it, so it
     * must be set before the course or exam screen returns.
     */
    private MaxCourseBean selectedCourse;//点击的课程

    //各课程名称id
    private int[] courseNameIds = {R.id.tv_overpass_course_name1, R.id.tv_overpass_course_name2, R.id.tv_overpass_course_name3,
            R.id.tv_overpass_course_name4, R.id.tv_overpass_course_name5, R.id.tv_overpass_course_name6,
            R.id.tv_overpass_course_name7, R.id.tv_overpass_course_name8, R.id.tv_overpass_course_name9,
            R.id.tv_overpass_course_name10, R.id.tv_overpass_course_name11};
    //各课程部分布局id
    private int[] partLayoutIds = {R.id.fl_overpass_part1, R.id.fl_overpass_part2, R.id.fl_overpass_part3,
            R.id.fl_overpass_part4, R.id.fl_overpass_part5, R.id.fl_overpass_part6,
            R.id.fl_overpass_part7, R.id.fl_overpass_part8, R.id.fl_overpass_part9,
            R.id.fl_overpass_part10, R.id.fl_overpass_part11};
    //各课程部分图id
    private int[] partImageIds = {R.id.iv_overpass_part1, R.id.iv_overpass_part2, R.id.iv_overpass_part3,
            R.id.iv_overpass_part4, R.id.iv_overpass_part5, R.id.iv_overpass_part6,
            R.id.iv_overpass_part7, R.id.iv_overpass_part8, R.id.iv_overpass_part9,
            R.id.iv_overpass_part10, R.id.iv_overpass_part11};
    //各课程部分禁用图id
    private int[] partDisabledImageIds = {R.id.iv_overpass_part1_dis, R.id.iv_overpass_part2_dis, R.id.iv_overpass_part3_dis,
            R.id.iv_overpass_part4_dis, R.id.iv_overpass_part5_dis, R.id.iv_overpass_part6_dis,
            R.id.iv_overpass_part7_dis, R.id.iv_overpass_part8_dis, R.id.iv_overpass_part9_dis,
            R.id.iv_overpass_part10_dis, R.id.iv_overpass_part11_dis};
    //各课程锁图id
    private int[] lockImageIds = {R.id.iv_overpass_lock1, R.id.iv_overpass_lock2, R.id.iv_overpass_lock3,
            R.id.iv_overpass_lock4, R.id.iv_overpass_lock5, R.id.iv_overpass_lock6,
            R.id.iv_overpass_lock7, R.id.iv_overpass_lock8, R.id.iv_overpass_lock9,
            R.id.iv_overpass_lock10, R.id.iv_overpass_lock11};
    //各课程坐标
    private int[][][] partCoordinates = {
            {{108, 104}, {174, 143}, {138, 165}, {208, 206}},
            {{208, 238}, {138, 280}, {174, 302}, {108, 339}},
            {{108, 375}, {174, 415}, {138, 437}, {208, 478}},
            {{208, 507}, {138, 548}, {174, 571}, {108, 607}},
            {{108, 644}, {174, 684}, {138, 705}, {208, 746}},
            {{208, 777}, {138, 819}, {174, 841}, {108, 877}},
            {{108, 913}, {174, 953}, {138, 975}, {208, 1015}},
            {{208, 1046}, {138, 1088}, {174, 1110}, {108, 1146}},
            {{108, 1180}, {174, 1220}, {138, 1241}, {208, 1282}},
            {{208, 1316}, {138, 1358}, {174, 1380}, {108, 1416}}
    };

    /**
     * Filled by presenter.fillCourseMap from courses and partLayoutIds, so the id of a clicked
     * part layout leads straight to its course.
     */
    private Map<Integer, MaxCourseBean> courseById = new HashMap<>();//课程集合，布局id为键

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_overpass;
    }

    @Override
    protected void initView() {
        // The loading view goes up once the load has started. Both showCourses and showCourseError
        // take it down.
        MobclickAgent.onEvent(getActivity(), "overpass_page");
        presenter.loadCourseList();//加载课程数据
        showLoading();
    }

    @OnClick({R.id.fl_overpass_part1, R.id.fl_overpass_part2, R.id.fl_overpass_part3, R.id.fl_overpass_part4, R.id.fl_overpass_part5, R.id.fl_overpass_part6, R.id.fl_overpass_part7, R.id.fl_overpass_part8, R.id.fl_overpass_part9, R.id.fl_overpass_part10, R.id.fl_overpass_part11})
    public void onViewClicked(View view) {
        // Clicks are dropped unless the list has exactly as many courses as there are part layouts
        // (eleven). Any other size could leave a clicked id without a course.
        if (courses == null || courses.size() != partLayoutIds.length) {
            return;
        }

        selectedCourse = courseById.get(view.getId());
        presenter.onCourseClick(courseById.get(view.getId()));
    }

    /**
     * Moves ivOverpassMove along the given coordinate points. Only when that path ends are the
     * part image shown and the disabled image and lock scaled away. index must fall inside the
     * eleven-entry id arrays.
     */
    @Override
    public void animateUnlock(final int index, int[]... coordinates) {
        AnimationHelper.animatePath(ivOverpassMove, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ImageView disabledImage = rootView.findViewById(partDisabledImageIds[index]);
                ImageView partImage = rootView.findViewById(partImageIds[index]);
                ImageView lockImage = rootView.findViewById(lockImageIds[index]);

                partImage.setVisibility(View.VISIBLE);
                AnimationHelper.scaleOutImage(disabledImage, lockImage);

                // The next course's lock appears only if a next course exists. Unlocking the last
                // course shows no further lock.
                if (index + 1 < courses.size()) {
                    AnimationHelper.showWithScale(rootView.findViewById(lockImageIds[index + 1]));
                }
            }
        }, coordinates);
    }

    @Override
    public void onCoursePassed(MaxCourseBean course) {
        if (courses != null && nextCourse != null) {
            // Worked case: pass the course at index 3 while nextCourse is at index 4. Then
            // preIndex is 3 and curIndex is 4, so index 4 is unlocked, "4" is broadcast, the
            // animation follows partCoordinates[3] and nextCourse moves to index 5. Passing an
            // earlier course, such as index 1, changes nothing but the cache.
            int preIndex = courses.indexOf(course);//解锁前课程索引
            int curIndex = courses.indexOf(nextCourse);//解锁后课程索引
            // curIndex equals preIndex when the passed course is the locked one itself, reached
            // through the challenge exam.
            if (curIndex == preIndex || curIndex == preIndex + 1) {
                nextCourse.setIsLock(0);
                UpdateReceiver.sendUpdate("action_course", String.valueOf(curIndex));
                //显示解锁动画
                animateUnlock(curIndex, partCoordinates[curIndex - 1]);

                if (curIndex + 1 < courses.size()) {
                    nextCourse = courses.get(curIndex + 1);
                } else {
                    // Null marks that every course is unlocked, which also disables
                    // showUnlockDialog.
                    nextCourse = null;
                }
            }
        }

        // The list is cached whether or not anything was unlocked, so the new isLock values are
        // kept.
        presenter.cacheCourseList(courses);
    }

    @Override
    public void onCourseFailed(MaxCourseBean courseDetail) {
        // No lock changes on a failure. Caching still saves fields changed before the exam, such
        // as isChallenge, set to 1 in showUnlockDialog.
        presenter.cacheCourseList(courses);
    }

    @Override
    public void openUnlockedCourse(MaxCourseBean course) {
        // Logs the event and plays sound 2 before opening, the same sound that showUnlockDialog
        // plays.
        MobclickAgent.onEvent(getActivity(), "overpass_course_btn");
        SoundPlayer.getInstance().play(2);
        openCourse(course);
    }

    /**
     * 课程列表回调
     */
    @Override
    public void showCourses(List<MaxCourseBean> courses) {
        hideLoading();
        this.courses = courses;
        // The map is filled before the loop so that clicks can find their course as soon as the
        // list is shown.
        presenter.fillCourseMap(this.courses, partLayoutIds, courseById);

        // The map has one part per id; courses past the last part are not drawn.
        int count = Math.min(courses.size(), courseNameIds.length);
        for (int i = 0; i < count; i++) {
            MaxCourseBean bean = courses.get(i);

            if (bean.getIsLock() == 1) {
                // Only the first locked course gets a visible lock. Later locked courses keep only
                // their disabled image. nextCourse is not cleared first, so on a repeat call a
                // value set earlier stays.
                if (nextCourse == null) {
                    nextCourse = bean;
                    rootView.findViewById(lockImageIds[i]).setVisibility(View.VISIBLE);
                }
            } else {
                // An unlocked course swaps its disabled image for the full part image.
                rootView.findViewById(partImageIds[i]).setVisibility(View.VISIBLE);
                rootView.findViewById(partDisabledImageIds[i]).setVisibility(View.GONE);
            }

            TextView nameText = rootView.findViewById(courseNameIds[i]);
            nameText.setText(bean.getName());
        }

        presenter.cacheCourseList(courses);
    }

    @Override
    public void showCourseError(String message) {
        // The loading view comes down and the message is shown before the cached list is restored.
        hideLoading();
        ToastUtil.showMessage(message);
        presenter.restoreCourseList();
    }


    @Override
    public void showUnlockDialog(final MaxCourseBean bean) {
        //判断是否点击下一个需要闯关的课程
        if (nextCourse == null || !nextCourse.equals(bean)) {
            // Clicking any locked course other than nextCourse does nothing.
            return;
        }

        SoundPlayer.getInstance().play(2);
        MobclickAgent.onEvent(getActivity(), "overpass_unlock_btn");
        // The dialog names the course just before the clicked one. It offers to study that earlier
        // course or to challenge the clicked one.
        final MaxCourseBean previousCourse = courses.get(courses.indexOf(bean) - 1);
        final UnlockDialog dialog = new UnlockDialog(getActivity(),
                previousCourse.getName(),
                bean.getIsChallenge());
        dialog.setListener(new UnlockDialog.UnlockDialogListener() {
            @Override
            public void onLearnClick() {
                MobclickAgent.onEvent(getActivity(), "overpass_unlock_learn_btn");
                dialog.dismiss();
                //学习前一课程
                openCourse(previousCourse);
            }

            @Override
            public void onChallengeClick() {
                MobclickAgent.onEvent(getActivity(), "overpass_unlock_challenge_btn");
                dialog.dismiss();
                // The challenge needs a network. isChallenge is set to 1 and the exam starts with
                // the course's list index, and its result returns under requestCode.
                if (NetworkUtil.isNetworkAvailable()) {
                    bean.setIsChallenge(1);
                    CourseListPresenter.startExam(OverPassFragment.this,
                            bean.getId(), ExamActivity.TYPE_COURSE, courses.indexOf(bean), requestCode);
                } else {
                    Toast.makeText(getActivity(), "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * 打开课程页
     */
    @Override
    public void openCourse(MaxCourseBean course) {
        // Passes the whole course under the key "MaxCourseBean". The result returns to
        // handleActivityResult through requestCode.
        Intent courseResultIntent = new Intent(getActivity(), CourseActivity.class);
        courseResultIntent.putExtra("MaxCourseBean", course);
        startActivityForResult(courseResultIntent, requestCode);
    }

    @Override
    public void handleActivityResult(int resultCode, Intent data) {
        // 10005 finishes the host activity. 10008 and 10011 report a pass for selectedCourse, and
        // 10009 and 10010 report a fail. Any other code is ignored.
        switch (resultCode) {
            case 10005:
                getActivity().finish();
                break;
            case 10008:
            case 10011:
                presenter.onCourseResult(true, selectedCourse);
                break;
            case 10009:
            case 10010:
                presenter.onCourseResult(false, selectedCourse);
                break;
            default:
                break;
        }
    }
}
