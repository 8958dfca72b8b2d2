/*
 * Listens to results from the Umeng share flow. When a share starts, it posts to the share
 * endpoint with the client id and no extra data. On an error, it toasts a failure message.
 * Results, cancels and the request's own replies are ignored.
 */
package com.velnolix.masterleague.share;

import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareCallback implements UMShareListener {

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        ApiRequest.postWithCliId(ApiUrls.SHARE_URL, null, null, new JsonCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(String msg) {
            }

            public void onComplete(Object result) {
            }
        });
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtil.showMessage("分享失败！");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
