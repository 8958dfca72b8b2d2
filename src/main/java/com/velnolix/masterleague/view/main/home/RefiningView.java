/*
 * showRefiningList, refreshList and appendList are separate, so a first load, a pull to refresh
 * and a next page can each update the list in their own way; showNoMore marks the end of paging.
 */
package com.velnolix.masterleague.view.main.home;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.RefiningBean;

import java.util.List;

/**
 * Refining list screen: pages of topics, errors, the end of the list and opening a topic.
 */
public interface RefiningView extends BaseView {
    void showRefiningList(List<RefiningBean> beanList);

    void showError(String msg);

    void refreshList(List<RefiningBean> beanList);

    void appendList(List<RefiningBean> beanList);

    void showNoMore();

    void openDetail(RefiningBean bean);
}
