/*
 * Loads the user's diamond information from the repository and hands either the bean or the error
 * text to the view. The presenter keeps no state of its own between calls.
 */
package com.velnolix.masterleague.profile2;

import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.bean.DiamondInfoBean;
import com.velnolix.masterleague.profile.DiamondInfoRepo;
import com.velnolix.masterleague.view.activity.my.DiamondView;

public class DiamondPresenter extends BasePresenter<DiamondView, DiamondInfoRepo> {

    public void loadDiamondInfo() {
        model.loadDiamondInfo(new DiamondInfoRepo.DiamondInfoCallback() {
            @Override
            public void onSuccess(DiamondInfoBean diamondInfoBean) {
                getView().showDiamondInfo(diamondInfoBean);
            }

            @Override
            public void onError(String err) {
                getView().showDiamondError(err);
            }
        });
    }

}
