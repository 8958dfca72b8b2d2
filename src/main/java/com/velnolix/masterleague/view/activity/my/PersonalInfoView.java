package com.velnolix.masterleague.view.activity.my;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.AreaBean;
import com.velnolix.masterleague.bean.PersonalInfoBean;
import com.velnolix.masterleague.bean.UploadUserfaceBean;

/**
 * Personal info screen: area data, profile, the save routine, avatar upload info, load, save and upload
 * errors, and a save confirmation.
 */
public interface PersonalInfoView extends BaseView {
    void showAreas(AreaBean areas);

    void showPersonalInfo(PersonalInfoBean personalInfo);

    void saveProfile(String headUrl);

    void onUploadInfoLoaded(UploadUserfaceBean bean);

    void showProfileLoadError(String msg);

    void showSaveError(String msg);

    void showAvatarError(String msg);

    void onInfoSaved();
}
