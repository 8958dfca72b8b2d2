/*
 * CourseView extends this interface, so both screens take the same two callbacks: a list of
 * SmallCourseBean or an error message.
 */
package com.velnolix.masterleague.view.activity.homepage.overpass;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.SmallCourseBean;

import java.util.List;

/**
 * The course screen as SmallCoursePresenter sees it: the small courses of one course, or an error.
 */
public interface SmallCourseView extends BaseView {
    void showCourses(List<SmallCourseBean> courses);

    void showError(String msg);
}
