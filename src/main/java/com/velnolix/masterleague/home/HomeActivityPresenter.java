/*
 * Asks the repository for the home screen's activity list and sign-in data, and hands each
 * successful result to the attached view. Both calls return at once. Results come back through
 * repository callbacks, using the view and model held by the base presenter.
 */
package com.velnolix.masterleague.home;

import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.ActivityBean;
import com.velnolix.masterleague.bean.SignBean;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.model.home.ActivityRepository;
import com.velnolix.masterleague.view.contract.ActivityView;

public class HomeActivityPresenter extends BasePresenter<ActivityView, ActivityRepository> {

    public void loadActivity() {
        model.getActivityList(new ActivityRepository.ActivityCallback() {
            @Override
            public void onSuccess(ActivityBean activityBean) {
                getView().showActivities(activityBean);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * A failed sign-in request is shown to the user as a toast message rather than passed to the
     * view.
     */
    public void loadSign() {
        model.getSign(new ActivityRepository.SignCallback() {
            @Override
            public void onSuccess(SignBean signBean) {
                getView().showSignInfo(signBean);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showMessage(msg);
            }
        });
    }
}
