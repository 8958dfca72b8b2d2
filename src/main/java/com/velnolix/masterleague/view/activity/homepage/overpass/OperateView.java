/*
 * The driver reports loading state, the loaded OperateBean, each ImageBean step and the move to
 * the next image, tips, and the answer result or a failed submit as a message string.
 */
package com.velnolix.masterleague.view.activity.homepage.overpass;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.AnswerResultBean;
import com.velnolix.masterleague.bean.OperateBean;

/**
 * The operate practice screen: the steps, their loading state and the submit result.
 */
public interface OperateView extends BaseView {
    void showNextImage();

    void showLoading();

    void hideLoadingBar();

    void onOperateLoaded(OperateBean bean);

    void onTip(String tip);

    void refreshImage();

    void showImage(OperateBean.ImageBean bean);

    void showAnswerResult(AnswerResultBean bean);

    void onSubmitFailed(String errMsg);
}
