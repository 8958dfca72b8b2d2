package com.velnolix.masterleague.view.contract;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.PersonalInfoBean;

/**
 * My tab callbacks: show or update the profile, report a failed load, register for the update
 * broadcasts, and apply each one: unread count, diamonds, level, grade, unlocked course.
 */
public interface ProfileView extends BaseView {
    void showProfile(PersonalInfoBean personalInfo);

    void registerUpdateReceiver();

    void updateProfile(PersonalInfoBean personalInfo);

    void addUnreadCount(String count);

    void updateLevel(String level);

    void updateDiamonds(String diamonds);

    void clearUnreadCount();

    void showProfileError(String msg);

    void unlockCourse(String index);

    void updateGrade(String grade);

    void addDiamonds(String count);
}
