/*
 * Handles three course-screen operations: loading a course's operate data, fetching an answer
 * result for a paper, and starting or cancelling a file download. Each network call posts a string
 * map through ApiRequest.postWithCliId and passes the typed JsonCallback outcome on to a small
 * listener interface, so callers only ever see onSuccess or onError. The only shared state is the
 * downloader field: startDownload replaces it and cancelDownload reads it.
 */
package com.velnolix.masterleague.course;

import com.velnolix.masterleague.bean.AnswerResultBean;
import com.velnolix.masterleague.bean.DownloadFileBean;
import com.velnolix.masterleague.bean.OperateBean;
import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.FileDownloader;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseOperateRepo implements BaseModel {

    /**
     * Holds only the most recently started downloader, so cancelDownload can stop only that one.
     * It stays null until startDownload first runs.
     */
    private FileDownloader downloader;

    public void loadOperate(String courseId, final OperateCallback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        ApiRequest.postWithCliId(ApiUrls.COURSE_VIDEO_URL, null, params, new JsonCallback<OperateBean>() {
            @Override
            public void onSuccess(OperateBean operateBean) {
                callback.onSuccess(operateBean);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });
    }

    public void cancelDownload() {
        // The null check turns a cancel before any download into a no-op instead of an exception.
        if (downloader != null) {
            downloader.cancel();
        }
    }

    public void startDownload(List<DownloadFileBean> beanList, FileDownloader.DownloadListener listener) {
        // Each call builds a fresh FileDownloader and overwrites the field, so an earlier download
        // can no longer be cancelled through this class.
        downloader = new FileDownloader();
        downloader.download(beanList, listener);
    }

    public void loadAnswerResult(String paperId, final AnswerResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("paperId", paperId);
        // Posts to the same submit URL as ExamRepo.submitAnswer, but with param set to an empty
        // string instead of encoded answers.
        params.put("param", "");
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



    public interface AnswerResultCallback {
        void onSuccess(AnswerResultBean resultBean);

        void onError(String message);
    }

    public interface OperateCallback {
        void onSuccess(OperateBean bean);

        void onError(String message);
    }

}
