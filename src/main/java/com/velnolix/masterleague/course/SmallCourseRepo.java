/*
 * Loads the list of small courses under one course id with a single POST. The parsed list or the
 * failure message goes to a SmallCourseCallback.
 */
package com.velnolix.masterleague.course;

import com.velnolix.masterleague.bean.SmallCourseBean;
import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallCourseRepo implements BaseModel {

    public void loadSmallCourses(String courseId, final SmallCourseCallback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        // The anonymous subclass fixes the type argument to List<SmallCourseBean>. That list is
        // exactly what onSuccess receives and hands on unchanged.
        ApiRequest.postWithCliId(ApiUrls.COURSE_DATA_URL, null, params, new JsonCallback<List<SmallCourseBean>>() {
            @Override
            public void onSuccess(List<SmallCourseBean> smallCourseBeans) {
                callback.onSuccess(smallCourseBeans);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });
    }

    public interface SmallCourseCallback {

        void onSuccess(List<SmallCourseBean> smallCourseBeans);

        void onError(String message);

    }
}
