/*
 * Paging is split into showFirstPage and appendPage with showNoMore at the end, while refresh and
 * loadMore are requested of the view itself; the three filters each get their own bean type, and
 * openUserInfo takes only a user id string.
 */
package com.velnolix.masterleague.view.main.home.mastercollection;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.MasterCollectionBean;

/**
 * Master works screen: pages of works, the three filters, the roaming page and a liker's profile.
 */
public interface MasterCollectionView extends BaseView {
    void showCollection(MasterCollectionBean collectionBean);

    void showError(String errorMsg);

    void refresh();

    void loadMore();

    void showFirstPage(MasterCollectionBean bean);

    void appendPage(MasterCollectionBean bean);

    void showNoMore();

    void setSort(MasterCollectionBean.SortDataBean sortDataBean);

    void setStyle(MasterCollectionBean.StyleDataBean styleDataBean);

    void setRoom(MasterCollectionBean.RoomDataBean roomDataBean);

    void openRoaming(MasterCollectionBean.MasterListBean masterListBean);

    void openUserInfo(String userid);
}
