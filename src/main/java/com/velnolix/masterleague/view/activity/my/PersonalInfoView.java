package com.velnolix.masterleague.view.activity.my;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.AreaBean;
import com.velnolix.masterleague.bean.PersonalInfoBean;
import com.velnolix.masterleague.bean.UploadUserfaceBean;

/**
 * Personal info screen: area data, profile, avatar upload result, per-field errors and a save
 * confirmation.
 */
public interface PersonalInfoView extends BaseView {
    void showAreas(AreaBean areas);

    void showPersonalInfo(PersonalInfoBean personalInfo);

    void showInfoError(String msg);

    void onAvatarUploaded(UploadUserfaceBean bean);

    void showNicknameError(String msg);

    void showAreaError(String msg);

    void showAvatarError(String msg);

    void onInfoSaved();
}
