package com.velnolix.masterleague.view.activity.homepage.overpass;

/**
 * The name CourseActivity gives its view; the same view as SmallCourseView.
 */
public interface CourseView extends SmallCourseView {
}
