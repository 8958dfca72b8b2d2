package com.velnolix.masterleague.view.contract;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.ActivityBean;
import com.velnolix.masterleague.bean.SignBean;

/**
 * Activity list and sign-in info callbacks, with hooks that slide the activity image out and back.
 */
public interface ActivityView extends BaseView {
    void showActivities(ActivityBean activityBean);

    void showSignInfo(SignBean signBean);

    void slideActivityOut();

    void slideActivityBack();
}
