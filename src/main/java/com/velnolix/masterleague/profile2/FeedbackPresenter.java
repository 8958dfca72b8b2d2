/*
 * Submits user feedback together with the device model, OS version and app version, then tells the
 * view whether it was sent. The server's message and the error text are both dropped before
 * reaching the view.
 */
package com.velnolix.masterleague.profile2;

import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.profile.MessageActionRepo;
import com.velnolix.masterleague.util.AppUtils;
import com.velnolix.masterleague.view.activity.my.RefreshView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter<RefreshView, MessageActionRepo> {

    public void submitFeedback(String content) {

        Map<String, String> params = new HashMap<>();
        // The text is URL-encoded here, before the map goes to the repository. For example, a
        // space becomes "+". This one-argument overload uses the platform default charset.
        params.put("content", URLEncoder.encode(content));
        params.put("model", AppUtils.getDeviceModel());
        params.put("system", AppUtils.getOsVersion());
        params.put("version", AppUtils.getVersionName());

        model.submitAdvice(params, new MessageActionRepo.MessageActionCallback() {
            @Override
            public void onSuccess(String msg) {
                getView().onFeedbackSent();
            }

            @Override
            public void onError(String error) {
                getView().onFeedbackFailed();
            }
        });
    }

}
