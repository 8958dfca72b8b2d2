/*
 * Shows the small courses belonging to one larger course passed in the launching intent. It asks
 * the presenter to load them behind a loading indicator, and the presenter answers through
 * showCourses or showError. Clicking a list item opens that course. When the opened screen
 * returns, handleActivityResult maps its result code either to unlocking the next item or to
 * closing this screen.
 */
package com.velnolix.masterleague.activity.homepage.overpass;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.MaxCourseBean;
import com.velnolix.masterleague.bean.SmallCourseBean;
import com.velnolix.masterleague.customView.CourseListView;
import com.velnolix.masterleague.course.navigation.SmallCoursePresenter;
import com.velnolix.masterleague.util.SoundPlayer;
import com.velnolix.masterleague.view.activity.homepage.overpass.CourseView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**展示课程列表*/

public class CourseActivity extends BaseActivity<SmallCoursePresenter,CourseView> implements CourseView {
    
    @BindView(R.id.tv_course_title)
    TextView tvTitle;
    @BindView(R.id.courseView)
    CourseListView courseListView;
    private MaxCourseBean course;
    /**
     * Index of the last clicked list item, kept so that a later result code can unlock the item
     * after it.
     */
    private int selectedIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    protected void initView() {
        // Requires a "MaxCourseBean" extra; without it course is null and the next line throws.
        course =  (MaxCourseBean) getIntent().getSerializableExtra("MaxCourseBean");
        tvTitle.setText(course.getName());
        //加载课程列表
        presenter.loadCourses(String.valueOf(course.getId()));
        // Loading is shown after the request is issued; showCourses and showError both hide it
        // again.
        showLoading();
    }

    @Override
    public void showCourses(final List<SmallCourseBean> courses) {
        hideLoading();
        courseListView.setCourses(courses, new CourseListView.CourseClickListener() {
            @Override
            public void onCourseClick(int index) {
                MobclickAgent.onEvent(CourseActivity.this, "course_course_btn");
                selectedIndex = index;
                SoundPlayer.getInstance().play(2);
                // The clicked index and the base class's request code go to the presenter, so the
                // opened screen's result comes back through handleActivityResult.
                presenter.openCourse(CourseActivity.this,courses.get(index),index,requestCode);
            }
        });
    }

    @Override
    public void showError(String error) {
        hideLoading();
        showLoadFailed();
    }

    @Override
    protected void handleActivityResult(int resultCode, Intent data) {
        // The codes match those ExamActivity sets from its result dialog. 10012 unlocks the item
        // after the one last opened. 10014 passes 10008 back to this screen's caller before
        // closing. 10015 and 10016 only close. Any other code, including a plain cancel, is
        // ignored.
        switch (resultCode){
            case 10012://考试通过，继续学习
                courseListView.unlockNext(selectedIndex);
                break;
            case 10014://考试通过，没有下一节课程
                setResult(10008);
                finish();
                break;
            case 10015://考试通过，有下一节课程
            case 10016://考试未通过
                finish();
                break;
            default:
                break;
        }
    }
}
