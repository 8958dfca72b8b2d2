/*
 * Main screen with three bottom tabs that switch fragments inside one container. initView first
 * lets the presenter check the launch intent. If the presenter accepts it, initView builds the
 * tabs and shows the first-boot dialog when needed. It then ties the no-network banner to
 * connectivity broadcasts and asks the presenter to check the login. The MainView callbacks carry
 * the outcome: onLoginChecked leads to the update result in onUpdateInfo, while the navigate
 * methods open another screen and close this one. A second back press within two seconds ends the
 * process.
 */
package com.velnolix.masterleague.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.login.BindingCRMActivity;
import com.velnolix.masterleague.activity.login.LoginActivity;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.bean.DownloadFileBean;
import com.velnolix.masterleague.bean.UpdateBean;
import com.velnolix.masterleague.broadcast.CallbackReceiver;
import com.velnolix.masterleague.customView.MainTableLayout;
import com.velnolix.masterleague.dialog.FirstBootDialog;
import com.velnolix.masterleague.dialog.SimpleDialog;
import com.velnolix.masterleague.dialog.UpdateAppDialog;
import com.velnolix.masterleague.fragment.FragmentSwitcher;
import com.velnolix.masterleague.fragment.GiftFragment;
import com.velnolix.masterleague.fragment.HomepageFragment;
import com.velnolix.masterleague.fragment.MyFragment;
import com.velnolix.masterleague.presenter.MainPresenter;
import com.velnolix.masterleague.service.UpdateService;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.velnolix.masterleague.util.StorageUtils;
import com.velnolix.masterleague.view.activity.MainView;
import com.taobao.sophix.SophixManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */

public class MainActivity extends BaseActivity<MainPresenter, MainView> implements MainView {
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.tab_main)
    MainTableLayout tabMain;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    /**
     * Both icon arrays, tabNames and fragmentList in initView are matched by index, so the three
     * tabs must keep the same order in all four.
     */
    private int[] tabNormalIcons = new int[]{R.drawable.tab_home_nor, R.drawable.tab_gift_nor, R.drawable.tab_mine_nor};
    private int[] tabSelectedIcons = new int[]{R.drawable.tab_home_sel, R.drawable.tab_gift_sel, R.drawable.tab_mine_sel};
    private String[] tabNames;
    /**
     * Created in initView only after the intent is accepted; until then it stays null.
     */
    private FragmentSwitcher fragmentSwitcher;
    // 当前展示的 fragment
    private Fragment currentFragment;
    private long lastBackPressTime; // 上一次按下返回键的时间
    /**
     * Listens for connectivity changes to refresh the banner; set only by registerNetworkReceiver.
     */
    private CallbackReceiver receiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasStatusView() {
        return true;
    }

    @Override
    protected void initView() {
        // When the presenter rejects the intent, nothing below runs: no tabs, no dialog, no
        // receiver and no login check.
        if (!presenter.handleIntent(getIntent())) {
            return;
        }
        tabNames = getResources().getStringArray(R.array.names_main_tab);
        List<Class<? extends Fragment>> fragmentList = new ArrayList<>();
        fragmentList.add(HomepageFragment.class);
        fragmentList.add(GiftFragment.class);
        fragmentList.add(MyFragment.class);
        fragmentSwitcher = new FragmentSwitcher(this, R.id.fl_main_fragment, fragmentList);
        tabMain.setItems(tabNormalIcons, tabSelectedIcons, tabNames, new MainTableLayout.OnTabChangeListener() {
            @Override
            public void onTabSelected(int position) {
                // switchTo is given the fragment shown now and returns the one to show, which
                // becomes currentFragment for the next switch.
                currentFragment = fragmentSwitcher.switchTo(position, currentFragment);
                // Only positions 0 to 2 send an analytics event; any other position switches
                // without one.
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(MainActivity.this, "main_overpage_btn");
                        break;
                    case 1:
                        MobclickAgent.onEvent(MainActivity.this, "main_gift_btn");
                        break;
                    case 2:
                        MobclickAgent.onEvent(MainActivity.this, "main_my_btn");
                        break;
                }
            }
        });

        // 首次登录弹窗
        if (PreferenceUtils.getBoolean("new_user", true)) {
            // A missing preference reads as true, so the dialog keeps showing until false is
            // stored under "new_user".
            new FirstBootDialog(this).show();
        }

        // Sets the banner once for the current state; the receiver registered next keeps it
        // current.
        presenter.updateNoNetworkBanner(tvNoNetwork);
        // Registers for connectivity-change broadcasts, and each broadcast makes the presenter
        // re-evaluate the banner.
        registerNetworkReceiver();
        presenter.checkLogin();
    }

    @OnClick(R.id.tv_no_network)
    public void onViewClicked() {
        // Opens the system Settings screen so the user can restore the connection.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    @Override
    public void onResume() {
        super.onResume();
        // fadeOutMain leaves the container at alpha 0; resetting it here makes the screen visible
        // again when the user returns.
        flMain.setAlpha(1.0f);
    }

    /**
     * flMain 淡出动画
     */
    public void fadeOutMain() {
        // Fades from fully visible to invisible over 200 ms, and the alpha stays at 0 until
        // onResume.
        ObjectAnimator.ofFloat(flMain, "alpha", 1.0f, 0.0f).setDuration(200).start();
    }

    @Override
    public void onUpdateInfo(final UpdateBean bean) {
        // Example: with check_version_time stored as 100000, a result at 150000 is only 50000 ms
        // later and is dropped. One at 170000 is 70000 ms later, so the time is saved and the
        // dialog shown. The default of 0 lets the first result through.
        final long currentTimeMillis = System.currentTimeMillis();
        // 一分钟弹窗一次
        if (currentTimeMillis - PreferenceUtils.getLong("check_version_time", 0l) > 60 * 1000) {
            // Saved before the dialog appears, so the next minute is blocked whatever the user
            // picks.
            PreferenceUtils.putLong("check_version_time", currentTimeMillis);
            showUpdateDialog(this, bean);
        }
    }

    public void registerNetworkReceiver() {
        receiver = new CallbackReceiver();
        receiver.setListener(new CallbackReceiver.Listener() {
            @Override
            public void onFired() {
                presenter.updateNoNetworkBanner(tvNoNetwork);
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onLoginChecked() {
        // The update check is chained to onLoginChecked, not started in initView.
        presenter.checkUpdate();
    }

    @Override
    public void navigateToLogin() {
        // Starts the login screen and finishes this one, so the main screen does not stay under
        // it.
        openActivityForResult(LoginActivity.class);
        finish();
    }

    @Override
    public void navigateToBindCrm() {
        openActivityForResult(BindingCRMActivity.class);
        finish();
    }

    /**
     * Static so any Context can show it. The title is formatted with the bean's actual version,
     * the body gets the update tips and detail list, and the two buttons take the
     * dialog_update_app_next and dialog_update_app_now strings.
     */
    public static void showUpdateDialog(final Context context, final UpdateBean updateBean) {
        new UpdateAppDialog(context).setUpdateItems(updateBean
                .getDetailArray())
                .setTexts(String.format(context.getString(R.string.dialog_update_app_title), updateBean.getActualversion()),
                        updateBean.getUpdatetips(),
                        context.getString(R.string.dialog_update_app_next),
                        context.getString(R.string.dialog_update_app_now))
                .setListener(new SimpleDialog.SimpleDialogListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // Type 1 downloads updatepath as MasterLeague.apk through UpdateService.
                        // Type 2 installs a MasterLeague.apk already under the storage path. Any
                        // other type does nothing.
                        if (updateBean.getType() == 1) {
                            // Uses the application instance for the toast, so the message does not
                            // depend on the passed Context.
                            Toast.makeText(MyApplication.getInstance(), "正在下载...", Toast.LENGTH_SHORT).show();
                            DownloadFileBean fileBean = new DownloadFileBean(
                                    updateBean.getUpdatepath(), "MasterLeague.apk");
                            Intent intent = new Intent(context, UpdateService.class);
                            intent.putExtra("downloadFileBean", fileBean);
                            context.startService(intent);
                        } else if (updateBean.getType() == 2) {
                            // 直接安装
                            UpdateService.installApk(StorageUtils.getStoragePath() + "/MasterLeague.apk");
                        }
                    }
                }).show();
    }

    @Override
    protected void handleActivityResult(int resultCode, Intent data) {
        // Result code 10019 (the draw's "more gifts") selects tab 1, the gift tab.
        if (resultCode == 10019) {
            tabMain.selectTab(1);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: lastBackPressTime starts at 0, so the first press shows the hint and stores the
        // time. A second press 1500 ms later is within 2000 ms and kills the process; one 2500 ms
        // later shows the hint again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            SophixManager.getInstance().killProcessSafely();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver stays null when initView returned before registering it.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
