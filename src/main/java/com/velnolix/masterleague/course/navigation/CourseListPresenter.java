/*
 * Presents the course list: it fetches course data through the repository model, hands the
 * examination list to the view, sends a tapped course to an unlock dialog or into the course, and
 * passes pass or fail results back to the view. The list can be saved to a file under the cache
 * directory and read back, and a restore feeds the view through the same showCourses call as a
 * fresh load. The static startExam builds the intent that opens ExamActivity from either a
 * fragment or an activity.
 */
package com.velnolix.masterleague.course.navigation;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velnolix.masterleague.activity.homepage.overpass.ExamActivity;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.MaxCourseBean;
import com.velnolix.masterleague.bean.OverPassBean;
import com.velnolix.masterleague.course.OverPassRepo;
import com.velnolix.masterleague.util.StorageUtils;
import com.velnolix.masterleague.view.contract.CourseView;

import java.util.List;
import java.util.Map;

public class CourseListPresenter extends BasePresenter<CourseView, OverPassRepo> {

    /**
     * Appended to the cache directory to form the single file path that cacheCourseList writes and
     * restoreCourseList reads.
     */
    private final String cacheKey = "/courseBeanList";

    public CourseListPresenter() {
    }

    public void loadCourseList() {
        model.loadOverPass(new OverPassRepo.OverPassCallback() {

            @Override
            public void onSuccess(OverPassBean data) {
                // Only the examination list of the response reaches the view.
                getView().showCourses(data.getExamination());
            }

            @Override
            public void onError(String msg) {
                getView().showCourseError(msg);
            }
        });
    }

    /**
     * A course with isLock 1 offers its unlock dialog; any other value opens the course.
     */
    public void onCourseClick(MaxCourseBean item) {
        if (item.getIsLock() == 1) {
            getView().showUnlockDialog(item);
        } else {
            getView().openUnlockedCourse(item);
        }
    }

    public void fillCourseMap(List<MaxCourseBean> list, int[] ids, Map<Integer, MaxCourseBean> courseMap) {
        // Pairs are made by position, so ids[i] keys list.get(i); a null list or a length mismatch
        // leaves the map untouched, and an id repeated in ids keeps the course of its last
        // position.
        if (list == null || list.size() != ids.length) return;
        for (int i = 0, n = list.size(); i < n; i++) {
            courseMap.put(ids[i], list.get(i));
        }
    }

    /**
     * page must be a Fragment or an Activity; any other type fails the cast. courseId is sent as a
     * String, examType and levelId as ints.
     */
    public static void startExam(Object page, int id, int examType, int levelId, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("courseId", String.valueOf(id));
        intent.putExtra("examType", examType);
        intent.putExtra("levelId", levelId);
        if (page instanceof Fragment) {
            Fragment fragment = (Fragment) page;
            // From a fragment the host activity supplies the context, and the fragment itself
            // starts the exam so the result is delivered to it.
            intent.setClass(fragment.getActivity(), ExamActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        } else {
            Activity activity = (Activity) page;
            intent.setClass(activity, ExamActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void onCourseResult(boolean isPass, MaxCourseBean courseBean) {
        // A null course sends nothing to the view.
        if (courseBean == null) return;
        if (isPass) getView().onCoursePassed(courseBean);
        else getView().onCourseFailed(courseBean);
    }

    public void cacheCourseList(List<MaxCourseBean> datas) {
        // A null list writes nothing, so any file saved earlier stays in place.
        if (datas != null) {
            StorageUtils.saveObject(datas, StorageUtils.getCacheDir() + cacheKey);
        }
    }

    public void restoreCourseList() {
        String cachePath = StorageUtils.getCacheDir() + cacheKey;
        if (StorageUtils.fileExists(cachePath)) {
            // The read result is cast without a check; a null result shows nothing.
            List<MaxCourseBean> tempDatas = (List<MaxCourseBean>) StorageUtils.readObject(cachePath);
            if (tempDatas != null) getView().showCourses(tempDatas);
        }
    }
}
