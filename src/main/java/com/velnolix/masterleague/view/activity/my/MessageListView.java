package com.velnolix.masterleague.view.activity.my;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.MessageBean;

import java.util.List;

/**
 * Message list callbacks; show, replace and append each receive a list of MessageBean.
 */
public interface MessageListView extends BaseView {
    void showMessages(List<MessageBean> msgList);

    void showMessageError(String msg);

    void replaceMessages(List<MessageBean> msgList);

    void appendMessages(List<MessageBean> msgList);

    void showListEnd();
}
