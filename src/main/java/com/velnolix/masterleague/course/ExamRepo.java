/*
 * Loads the exam paper for a course and submits answers for a paper. Each is one POST whose parsed
 * bean or failure message goes straight to an ExamCallback or AnswerResultCallback. No state is
 * kept, so calls may overlap, and each call reports only to its own listener.
 */
package com.velnolix.masterleague.course;

import com.velnolix.masterleague.bean.AnswerResultBean;
import com.velnolix.masterleague.bean.ExamBean;
import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ExamRepo implements BaseModel {

    public void loadExam(String courseId, final ExamCallback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        ApiRequest.postWithCliId(ApiUrls.EXAMINATION_PAPER_URL, null, params, new JsonCallback<ExamBean>() {
            @Override
            public void onSuccess(ExamBean examBean) {
                callback.onSuccess(examBean);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });

    }

    public void submitAnswer(String paperId, String param, final AnswerResultCallback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("paperId", paperId);
        // Before the answer string goes into the map, the single-argument URLEncoder.encode
        // encodes it with the platform default charset. A null param throws NullPointerException
        // here, before any request is made.
        params.put("param", URLEncoder.encode(param));
        ApiRequest.postWithCliId(ApiUrls.EXAMINATION_SUBMIT_URL, null, params, new JsonCallback<AnswerResultBean>() {
            @Override
            public void onSuccess(AnswerResultBean answerResultBean) {
                callback.onSuccess(answerResultBean);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });
    }

    public interface ExamCallback {
        void onSuccess(ExamBean data);

        void onError(String message);
    }

    /**
     * Has the same shape as CourseOperateRepo.AnswerResultCallback but is a separate type, so a
     * listener written for one cannot be passed to the other.
     */
    public interface AnswerResultCallback {
        void onSuccess(AnswerResultBean resultBean);

        void onError(String message);
    }


}
