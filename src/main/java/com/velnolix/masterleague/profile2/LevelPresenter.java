/*
 * Fetches the user's level information and forwards either the bean or the error message to the
 * view. Nothing is cached or kept between calls.
 */
package com.velnolix.masterleague.profile2;

import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.LevelInfoBean;
import com.velnolix.masterleague.profile.LevelInfoRepo;
import com.velnolix.masterleague.view.activity.my.LevelView;

public class LevelPresenter extends BasePresenter<LevelView, LevelInfoRepo> {

    public void loadLevelInfo() {
        model.loadLevelInfo(new LevelInfoRepo.LevelInfoCallback() {
            @Override
            public void onSuccess(LevelInfoBean levelInfoBean) {
                getView().showLevelInfo(levelInfoBean);
            }

            @Override
            public void onError(String err) {
                getView().showLevelError(err);
            }
        });
    }

}
