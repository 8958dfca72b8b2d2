package com.velnolix.masterleague.view.contract;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.MaxCourseBean;

import java.util.List;

public interface CourseView extends BaseView {

    /**
     * coordinates is varargs, so callers may pass any number of int arrays, or none; index is
     * passed as given.
     */
    void animateUnlock(int index, int[]... coordinates);

    void onCoursePassed(MaxCourseBean maxCourse);

    void showCourses(List<MaxCourseBean> maxCourseList);

    void onCourseFailed(MaxCourseBean maxCourse);

    void openUnlockedCourse(MaxCourseBean maxCourse);

    void showCourseError(String msg);

    void showUnlockDialog(MaxCourseBean maxCourse);

    void openCourse(MaxCourseBean maxCourse);
}
