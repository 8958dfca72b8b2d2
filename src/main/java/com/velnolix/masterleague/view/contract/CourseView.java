package com.velnolix.masterleague.view.contract;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.MaxCourseBean;

import java.util.List;

public interface CourseView extends BaseView {

    /**
     * coordinates is varargs, so callers may pass any number of int arrays, or none; index is
     * passed as given.
     */
    void showCourseGrid(int index, int[]... coordinates);

    void showCourse(MaxCourseBean maxCourse);

    void showCourses(List<MaxCourseBean> maxCourseList);

    void showCourseDetail(MaxCourseBean maxCourse);

    void showCourseStatus(MaxCourseBean maxCourse);

    void showCourseError(String msg);

    void showCourseProgress(MaxCourseBean maxCourse);

    void showCourseResult(MaxCourseBean maxCourse);
}
