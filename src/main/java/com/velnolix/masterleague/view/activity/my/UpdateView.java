package com.velnolix.masterleague.view.activity.my;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.UpdateBean;

/**
 * Update check callbacks; forceUpdate is passed along with the update bean.
 */
public interface UpdateView extends BaseView {
    void showUpdateDialog(UpdateBean updateBean, boolean forceUpdate);

    void showUpdateError(String msg);

    void dismissUpdate();

    void startDownload();
}
