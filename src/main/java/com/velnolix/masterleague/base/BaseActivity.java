/*
 * Runs the shared start-up of every screen in a fixed order: orientation, layout, view binding,
 * status bar, presenter, then the subclass's initView. Subclasses change this by overriding the
 * hooks (hasStatusView, shouldTintStatusBar, handleActivityResult and the countdown callbacks),
 * not onCreate. The loading dialog and the countdown timer are single instances that showLoading
 * and startCountdown reuse or replace, and onDestroy tears both down along with the presenter.
 */
package com.velnolix.masterleague.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.device.StatusBarUtil;

import butterknife.ButterKnife;

/**
 * Base of every screen: layout, view binding, presenter from type argument 0, status bar,
 * loading and load-failed states, a countdown and results passed on by result code.
 */
public abstract class BaseActivity<P extends BasePresenter, V extends BaseView> extends AppCompatActivity {
    protected P presenter;
    protected int requestCode = 100;
    private Dialog loadingDialog;
    protected CountDownTimer countDownTimer;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        setScreenOrientation();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the bound views are looked up in the content
        // just set.
        ButterKnife.bind(this);
        if (hasStatusView()) {
            StatusBarUtil.setTranslucentStatus(this);
            View statusView = findViewById(R.id.statusView);
            if (statusView != null) {
                // Sizes the layout's spacer to the status bar height, so content under the
                // translucent bar starts below it. A layout without statusView is left as it is.
                statusView.getLayoutParams().height = StatusBarUtil.getStatusBarHeight();
            }
        } else if (shouldTintStatusBar()) {
            setStatusBarColor(Color.WHITE);
            StatusBarUtil.setLightStatusBar(this);
        }
        // Made after binding and before initView, so initView can already use presenter. It is
        // null for a screen whose type argument 0 is not a presenter.
        presenter = (P) BasePresenter.createFor(this);
        initView();
    }

    protected boolean hasStatusView() {
        return false;
    }

    protected boolean shouldTintStatusBar() {
        return true;
    }

    protected void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void setStatusBarColor(int color) {
        StatusBarUtil.setStatusBarColor(this, color);
    }

    /**
     * The title bar's back button (android:onClick="back" in the layouts).
     */
    public void back(View view) {
        finish();
    }

    protected void openActivityForResult(Class<?> cls) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is dropped: every result, whatever request it answers, reaches
        // handleActivityResult with only its result code and data.
        handleActivityResult(resultCode, data);
    }

    protected void handleActivityResult(int resultCode, Intent data) {
    }

    public void showLoading() {
        // Built once and reused by later calls. It is not cancelable, so only hideLoading closes
        // it.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.Dialog);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(false);
        }
        // Not shown a second time while already up, and not shown at all while the activity is
        // finishing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showLoadFailed() {
        hideLoading();
        ViewGroup content = findViewById(android.R.id.content);
        // Checked by id, so repeated failures add the failed view to the content root only once.
        if (content.findViewById(R.id.fl_load_failed) == null) {
            getLayoutInflater().inflate(R.layout.layout_load_failed, content);
        }
    }

    protected void startCountdown(int seconds) {
        // Only one countdown runs at a time: starting a new one stops the old one's callbacks.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Multiplying by a long keeps large second counts from overflowing an int. For example, 60
        // seconds gives 60000 ms with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                onCountdownTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                onCountdownFinish();
            }
        }.start();
    }

    protected void onCountdownTick(long millisUntilFinished) {
    }

    protected void onCountdownFinish() {
    }

    protected void showKeyboard(View view) {
        // Focus comes first, because the input method is shown for the focused view.
        view.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    protected void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so that no tick or finish callback reaches a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        hideLoading();
        if (presenter != null) {
            // The presenter is told the screen has ended and is then dropped. Its own view
            // reference stays set.
            presenter.onDetached();
            presenter = null;
        }
        super.onDestroy();
    }
}
