package com.velnolix.masterleague.view.contract;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.PersonalInfoBean;

/**
 * Profile screen callbacks: show or update the profile, and report errors per field: name, gender,
 * area, signature, birthday, avatar.
 */
public interface ProfileView extends BaseView {
    void showProfile(PersonalInfoBean personalInfo);

    void refreshProfile();

    void updateProfile(PersonalInfoBean personalInfo);

    void showProfileNameError(String msg);

    void showProfileGenderError(String msg);

    void showProfileAreaError(String msg);

    void hideProfileLoading();

    void showProfileError(String msg);

    void showSignatureError(String msg);

    void showBirthdayError(String msg);

    void showAvatarError(String msg);
}
