/*
 * Loads one page of messages by sending pageNo and pageSize as strings. The parsed list goes to a
 * MessageListCallback, and no paging state is kept between calls.
 */
package com.velnolix.masterleague.profile;

import com.velnolix.masterleague.bean.MessageBean;
import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListRepo implements BaseModel {

    public void loadMessages(String pageno, String pageSize, final MessageListCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Both paging values pass through as strings, without parsing or a range check, so the
        // numbering is entirely up to the caller.
        params.put("pageNo", pageno);
        params.put("pageSize", pageSize);
        ApiRequest.postWithCliId(ApiUrls.MESSAGE_URL, null, params, new JsonCallback<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> messageBeans) {
                callback.onSuccess(messageBeans);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });
    }

    public interface MessageListCallback {

        void onSuccess(List<MessageBean> list);

        void onError(String message);
    }

}
