/*
 * Loads the small courses of one course through the repository and opens a chosen one for a
 * result: type "1" goes to VideoActivity with the bean and its one-based pass number, any other
 * type to OperateActivity with the bean alone.
 */
package com.velnolix.masterleague.course.navigation;

import android.app.Activity;
import android.content.Intent;

import com.velnolix.masterleague.activity.homepage.overpass.OperateActivity;
import com.velnolix.masterleague.activity.homepage.overpass.VideoActivity;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.SmallCourseBean;
import com.velnolix.masterleague.course.SmallCourseRepo;
import com.velnolix.masterleague.view.activity.homepage.overpass.SmallCourseView;

import java.util.List;

public class SmallCoursePresenter extends BasePresenter<SmallCourseView, SmallCourseRepo> {

    public void loadCourses(String id) {
        model.loadSmallCourses(id, new SmallCourseRepo.SmallCourseCallback() {
            @Override
            public void onSuccess(List<SmallCourseBean> data) {
                getView().showCourses(data);
            }

            @Override
            public void onError(String msg) {
                getView().showError(msg);
            }
        });
    }

    public void openCourse(Activity activity, SmallCourseBean item, int index, int requestCode) {
        Intent intent = new Intent();
        // equals is called on the type, so the type must not be null.
        if (item.getType().equals("1")) {
            intent.setClass(activity, VideoActivity.class);
            intent.putExtra("courseBean", item);
            // currentPass is one-based: index 0 sends 1.
            intent.putExtra("currentPass", index + 1);
        } else {
            intent.setClass(activity, OperateActivity.class);
            // The extra key differs by target: courseBean for the video page, SmallCourseBean
            // here.
            intent.putExtra("SmallCourseBean", item);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
