package com.velnolix.masterleague.view.activity.my;

import com.velnolix.masterleague.base.BaseView;

/**
 * Signals that a refresh finished, or that there is nothing to show.
 */
public interface RefreshView extends BaseView {
    void onRefreshDone();

    void showEmptyView();
}
