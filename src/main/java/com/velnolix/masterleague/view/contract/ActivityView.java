package com.velnolix.masterleague.view.contract;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.ActivityBean;
import com.velnolix.masterleague.bean.SignBean;

/**
 * Activity list and sign-in info callbacks, with refresh and hide hooks.
 */
public interface ActivityView extends BaseView {
    void showActivities(ActivityBean activityBean);

    void showSignInfo(SignBean signBean);

    void refreshActivities();

    void hideActivities();
}
