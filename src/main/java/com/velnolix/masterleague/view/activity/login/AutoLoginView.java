package com.velnolix.masterleague.view.activity.login;

import com.velnolix.masterleague.base.BaseView;
import com.velnolix.masterleague.bean.LoginBean;

/**
 * Outcome of setting a new password: the bean of the session it opens, or a failure message.
 */
public interface AutoLoginView extends BaseView {
    void onPasswordSet(LoginBean loginBean);

    void onPasswordSetFailed(String msg);
}
