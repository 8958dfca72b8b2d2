/*
 * Settings screen that reads the openSound and openShock switches from PreferenceUtils, shows the
 * version name, and asks the presenter for the cache size and for an update check at start. Every
 * tap arrives in onViewClicked. Most rows log a MobclickAgent event and then do one thing: open
 * the profile or feedback screen, clear the cache, check for updates or log out through the
 * presenter. The two switch branches only save a preference. The UpdateView methods at the end
 * only rewrite the update and cache labels, with a toast on clearing and an optional update
 * dialog.
 */
package com.velnolix.masterleague.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.PersonalInfoBean;
import com.velnolix.masterleague.bean.UpdateBean;
import com.velnolix.masterleague.customView.SwitchView;
import com.velnolix.masterleague.view.activity.my.UpdateView;
import com.velnolix.masterleague.profile2.UpdatePresenter;
import com.velnolix.masterleague.util.AppUtils;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Implements UpdateView itself, matching the view type it passes to BaseActivity alongside
 * UpdatePresenter.
 */
public class SettingActivity extends BaseActivity<UpdatePresenter, UpdateView> implements UpdateView {
    @BindView(R.id.rl_setting_personalInfo)
    RelativeLayout rlPersonalInfo;
    @BindView(R.id.sv_setting_tips_sound)
    SwitchView svTipsSound;
    @BindView(R.id.rl_setting_tips_sound)
    RelativeLayout rlTipsSound;
    @BindView(R.id.sv_setting_shock)
    SwitchView svShock;
    @BindView(R.id.rl_setting_shock)
    RelativeLayout rlShock;
    @BindView(R.id.tv_setting_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.rl_setting_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_setting_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.tv_setting_update_check)
    TextView tvUpdateCheck;
    @BindView(R.id.rl_setting_update_check)
    RelativeLayout rlUpdateCheck;
    @BindView(R.id.tv_setting_version)
    TextView tvVersion;
    @BindView(R.id.rl_setting_version_update)
    RelativeLayout rlVersionUpdate;
    @BindView(R.id.rl_settint_loginout)
    RelativeLayout rlLoginout;
    /**
     * Held only to be handed on to the profile screen; it is null when the launching intent
     * carried no extra under that key.
     */
    private PersonalInfoBean personalInfo;

    @Override
    protected void initView() {
        // getSerializableExtra returns null when the key is absent, and nothing checks the result
        // here, so goPersonalInfo may pass null on.
        personalInfo = (PersonalInfoBean) getIntent().getSerializableExtra("personalinfoBean");
        // The defaults differ: openSound starts off and openShock starts on until a choice has
        // been saved.
        svTipsSound.setOpened(PreferenceUtils.getBoolean("openSound", false));
        svShock.setOpened(PreferenceUtils.getBoolean("openShock", true));
        tvVersion.setText(AppUtils.getVersionName());
        // checkUpdate is called with false here and with true from the update row;
        // showUpdateDialog opens a dialog only when its flag is set.
        presenter.loadCacheSize();
        presenter.checkUpdate(false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    protected void goPersonalInfo() {
        Intent intent = new Intent(this,PersonalInfoActivity.class);
        // Passes the bean on under the same key initView read it from.
        intent.putExtra("personalinfoBean",personalInfo);
        startActivity(intent);
    }

    protected void goFeedback() {
        openActivityForResult(FeedbackActivity.class);
    }


    /**
     * Every id listed here reaches this method through the binding class. A tap on a switch row
     * toggles its switch and goes on to save it, and the cache size label clears the cache as its
     * row does.
     */
    @OnClick({R.id.rl_setting_personalInfo, R.id.sv_setting_tips_sound, R.id.rl_setting_tips_sound,
            R.id.sv_setting_shock, R.id.rl_setting_shock, R.id.tv_setting_clear_cache, R.id.rl_setting_clear_cache,
            R.id.rl_setting_feedback, R.id.rl_setting_update_check, R.id.rl_settint_loginout})
    public void onViewClicked(View view) {
        // Each analytics event is sent before its action runs.
        switch (view.getId()) {
            case R.id.rl_setting_personalInfo:
                MobclickAgent.onEvent(this, "setting_userinfo_btn");
                goPersonalInfo();
                break;
            case R.id.rl_setting_tips_sound:
                svTipsSound.setOpened(!svTipsSound.isOpened());
            // A tap on the switch view itself only saves whatever state the switch reports at that
            // moment.
            case R.id.sv_setting_tips_sound:
                PreferenceUtils.putBoolean("openSound", svTipsSound.isOpened());
                break;
            case R.id.rl_setting_shock:
                svShock.setOpened(!svShock.isOpened());
            case R.id.sv_setting_shock:
                PreferenceUtils.putBoolean("openShock", svShock.isOpened());
                break;
            case R.id.tv_setting_clear_cache:
            case R.id.rl_setting_clear_cache:
                MobclickAgent.onEvent(this, "setting_clear_cache_btn");
                presenter.clearCache();
                break;
            case R.id.rl_setting_feedback://意见反馈
                MobclickAgent.onEvent(this, "setting_feedback_btn");
                goFeedback();
                break;
            case R.id.rl_setting_update_check:
                MobclickAgent.onEvent(this, "setting_check_update_btn");
                presenter.checkUpdate(true);
                break;
            case R.id.rl_settint_loginout:
                MobclickAgent.onEvent(this, "setting_logout_btn");
                // This is the only branch that hands the activity to the presenter.
                presenter.logout(this);
                break;
        }
    }

    @Override
    public void showLatestVersion() {
        tvUpdateCheck.setText(getText(R.string.setting_last_version));
    }

    @Override
    public void showUpdateDialog(UpdateBean bean, boolean showDialog) {
        // The label changes on every call; only the dialog depends on showDialog.
        tvUpdateCheck.setText(getString(R.string.setting_new_version));
        if (showDialog) {
            MainActivity.showUpdateDialog(this, bean);
        }
    }

    @Override
    public void showCacheSize(String cacheSize) {
        tvClearCache.setText(cacheSize);
    }

    @Override
    public void onCacheCleared() {
        // Sets a fixed zero label instead of asking the presenter for the size again.
        tvClearCache.setText("0.00KB");
        Toast.makeText(this, "已清除缓存！", Toast.LENGTH_SHORT).show();
    }

}
