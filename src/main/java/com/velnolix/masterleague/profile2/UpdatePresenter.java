/*
 * Handles settings-screen actions: checking a stored update descriptor, logging out, and showing
 * or clearing the image cache size. The update check reads JSON saved in preferences, lets
 * MainPresenter mark its update type, then chooses between an update dialog and a latest-version
 * message.
 */
package com.velnolix.masterleague.profile2;

import android.app.Activity;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.bean.UpdateBean;
import com.velnolix.masterleague.profile.ImageCacheRepo;
import com.velnolix.masterleague.presenter.MainPresenter;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.velnolix.masterleague.view.activity.my.UpdateView;

public class UpdatePresenter extends BasePresenter<UpdateView, ImageCacheRepo> {

    public void checkUpdate(boolean showDialog) {
        //是否需要版本升级
        String updateInfo = PreferenceUtils.getString("updateBean");
        // Gson returns null for null or empty input, so when nothing is stored the method does
        // nothing.
        UpdateBean mUpdateBean = new Gson().fromJson(updateInfo, UpdateBean.class);
        if (mUpdateBean != null) {
            MainPresenter.markUpdateType(mUpdateBean);
            // Type 0 shows the latest-version message. Any other value, such as 1, shows the
            // dialog, with showDialog passed through to the view.
            if (mUpdateBean.getType() != 0) {
                getView().showUpdateDialog(mUpdateBean, showDialog);
            } else {
                getView().showLatestVersion();
            }
        }
    }

    public static void logout(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP closes the activities above an existing MainActivity in the task. The extra
        // key keeps its spelling "mainTpye", and the receiving side must match it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("mainTpye", 1);
        activity.startActivity(intent);

        //清除用户登录信息
        PreferenceUtils.putString("cliId", null);
        PreferenceUtils.putString("userId", null);
        JPushInterface.deleteAlias(MyApplication.getInstance(), 0);
    }

    public void loadCacheSize() {
        model.computeCacheSize(new ImageCacheRepo.CacheSizeCallback() {
            @Override
            public void onResult(String formattedCacheSize) {
                getView().showCacheSize(formattedCacheSize);
            }
        });
    }

    public void clearCache() {
        model.clearCache(new ImageCacheRepo.ClearCacheCallback() {
            @Override
            public void onSuccess() {
                getView().onCacheCleared();
            }
        });
    }

}
