package com.velnolix.masterleague.view.activity.my;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.UpdateBean;

/**
 * Settings callbacks: update check results (showDialog opens the update dialog) and the cache size.
 */
public interface UpdateView extends BaseView {
    void showUpdateDialog(UpdateBean updateBean, boolean showDialog);

    void showCacheSize(String cacheSize);

    void showLatestVersion();

    void onCacheCleared();
}
