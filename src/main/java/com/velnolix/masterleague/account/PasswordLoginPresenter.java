/*
 * Logs in with phone and password. Also holds the shared static helper that records a logged-in
 * identity, which the other account presenters call after their own success callbacks.
 */
package com.velnolix.masterleague.account;

import cn.jpush.android.api.JPushInterface;

import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.bean.LoginBean;
import com.velnolix.masterleague.login.TokenLoginRepo;
import com.velnolix.masterleague.util.Md5Utils;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.velnolix.masterleague.view.activity.login.LoginView;

import java.util.HashMap;
import java.util.Map;

public class PasswordLoginPresenter extends BasePresenter<LoginView, TokenLoginRepo> {

    public void loginWithPassword(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Only the MD5 digest of the password goes into the request map; the plain text is never
        // put into params.
        params.put("password", Md5Utils.md5(password));

        model.loginWithParams(params, new TokenLoginRepo.TokenLoginCallback() {
            @Override
            public void onSuccess(LoginBean bean) {
                saveLoginInfo(bean);
                getView().onLoginSuccess(bean);
            }

            @Override
            public void onError(String error) {
                getView().onLoginFailed(error);
            }
        });
    }

    /**
     * Registers the user id as the push alias and stores client id and user id in preferences.
     * UpdatePresenter.logout clears these same two keys and deletes the alias, so the key names
     * must stay matched.
     */
    public static void saveLoginInfo(LoginBean loginBean) {
        JPushInterface.setAlias(MyApplication.getInstance(), 0, loginBean.getUserId());
        PreferenceUtils.putString("cliId", loginBean.getCliId());
        PreferenceUtils.putString("userId", loginBean.getUserId());
    }
}
