package com.velnolix.masterleague.view.activity.my;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.MessageBean;

import java.util.List;

/**
 * Message list callbacks; show, append and update each receive a list of MessageBean.
 */
public interface MessageListView extends BaseView {
    void showMessages(List<MessageBean> msgList);

    void showMessageError(String msg);

    void appendMessages(List<MessageBean> msgList);

    void updateMessages(List<MessageBean> msgList);

    void hideEmptyView();
}
