/*
 * Drives the main screen: routes an incoming intent by its "mainTpye" extra, checks for app
 * updates, shows a no-network banner and checks the account's bind state. The update type is
 * worked out by markUpdateType from the server version, a downloaded APK's version and the
 * installed version before the view sees it. A bind state other than 1 opens a rebinding dialog
 * whose confirm relaunches MainActivity with type 2, which handleIntent turns into
 * navigateToBindCrm.
 */
package com.velnolix.masterleague.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.base.BasePresenter;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.bean.UpdateBean;
import com.velnolix.masterleague.device.StatusBarUtil;
import com.velnolix.masterleague.dialog.RebindingCrmDialog;
import com.velnolix.masterleague.model.AppRepository;
import com.velnolix.masterleague.util.AppUtils;
import com.velnolix.masterleague.util.NetworkUtil;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.velnolix.masterleague.util.StorageUtils;
import com.velnolix.masterleague.view.activity.MainView;

public class MainPresenter extends BasePresenter<MainView, AppRepository> {

    // 根据"mainTpye"分发跳转，未携带类型时返回true
    public boolean handleIntent(Intent intent) {
        // The key spelling must match the one written in openMainAfterConfirm.
        int mainType = intent.getIntExtra("mainTpye", 0);
        switch (mainType) {
            case 1:
                getView().navigateToLogin();
                break;
            case 2:
                getView().navigateToBindCrm();
                break;
            default:
                break;
        }
        return mainType == 0;
    }

    public void checkUpdate() {
        model.checkUpdate(new AppRepository.UpdateCallback() {
            @Override
            public void onSuccess(UpdateBean updateBean) {
                // Sets the type before the check below, so only beans judged newer reach the view.
                markUpdateType(updateBean);
                if (updateBean.getType() != 0) {
                    getView().onUpdateInfo(updateBean);
                }
                // Stored whether or not an update was found.
                PreferenceUtils.putString("updateBean", updateBean.toString());
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    // 比较版本号：服务器版本或已下载安装包版本高于当前版本时标记更新类型
    public static void markUpdateType(UpdateBean bean) {
        String apkPath = StorageUtils.getStoragePath() + "/MasterLeague.apk";
        // 已下载安装包的版本号
        int archivePkgVersion = AppUtils.getArchiveVersionCode(apkPath);
        // 更新信息中版本号
        int newApkVersion = Integer.parseInt(bean.getVersion());
        // 当前版本
        int currentVersion = AppUtils.getVersionCode();
        // Examples with installed version 10: server 12 and APK 11 give type 1; server 11 and APK
        // 11 give type 2; server 10 and APK 9 leave the type unchanged.
        if ((newApkVersion > currentVersion) || (archivePkgVersion > currentVersion)) {
            // 服务器版本高于已下载安装包，则去下载新版本，type=1
            if (newApkVersion > archivePkgVersion)
                bean.setType(1);
                // 已下载安装包不低于服务器版本，则去安装，type=2
            else
                bean.setType(2);
        }
    }

    public void updateNoNetworkBanner(TextView banner) {
        if (!NetworkUtil.isNetworkAvailable()) {
            // The cast requires the banner to sit in a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
            // Pushes the banner below the status bar.
            params.topMargin = StatusBarUtil.getStatusBarHeight();
            banner.setLayoutParams(params);
            banner.setVisibility(View.VISIBLE);
        } else
            banner.setVisibility(View.GONE);
    }

    public void checkLogin() {
        model.getBindInfo(new AppRepository.BindInfoCallback() {
            @Override
            public void onSuccess(int bindState) {
                // Only a state of exactly 1 goes on to the update check. Any other, including 0,
                // opens the rebinding dialog.
                if (bindState == 1)
                    getView().onLoginChecked();
                else
                    openMainAfterConfirm(MyApplication.getInstance().getTopActivity());
            }

            @Override
            public void onFailure(String error) {
                // A failed bind lookup counts as checked, so the flow continues instead of
                // blocking.
                getView().onLoginChecked();
            }
        });
    }

    /**
     * Uses the activity currently on top as the dialog's context when called from checkLogin.
     */
    public static void openMainAfterConfirm(Context context) {
        new RebindingCrmDialog(context).setListener(new RebindingCrmDialog.CrmRebindListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(context, MainActivity.class);
                // CLEAR_TOP removes activities above an existing MainActivity, so the type-2
                // intent reaches it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("mainTpye", 2);
                context.startActivity(intent);
            }
        }).show();
    }
}
