/*
 * The first step of password recovery: it requests an SMS code for a phone number, verifies it,
 * and then moves on to SetNewPasswordActivity. SmsCodePresenter makes the requests and reports
 * back through onCodeSent, onCodeSendFailed, onCodeVerified and onVerifyFailed, and each of these
 * hides the spinner. After a code is sent, a 60-second countdown keeps the get-code button
 * unclickable. When the next screen returns result 10004, this screen returns it too and closes.
 */
package com.velnolix.masterleague.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.device.ButtonStateHelper;
import com.velnolix.masterleague.account.SmsCodePresenter;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.view.activity.login.PasswordView;

public class ForgetPasswordActivity extends BaseActivity<SmsCodePresenter, PasswordView> implements PasswordView {
    private boolean smsSending = false; //短信验证码请求是否进行中
    @BindView(R.id.et_forget_password_phone)
    EditText etPhone;
    @BindView(R.id.btn_forget_password_getsms)
    TextView btnGetsms;
    @BindView(R.id.et_forget_password_sms)
    EditText etSms;
    @BindView(R.id.btn_forget_password_next)
    TextView btnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        // The get-code button is tied to an 11-character minimum, the same length that requestSms
        // checks again.
        ButtonStateHelper.bindMinLength(btnGetsms, 11, etPhone);
        ButtonStateHelper.bindNonEmpty(btnNext, etPhone, etSms);
    }

    @OnClick({R.id.btn_forget_password_getsms, R.id.btn_forget_password_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_password_getsms:
                requestSms();
                break;
            case R.id.btn_forget_password_next:
                submitVerification();
                break;
        }
    }

    /**
     * 请求发送短信验证码
     */
    protected void requestSms() {
        if (!smsSending) {
            // With fewer than 11 characters, only a toast is shown and no request is sent.
            if (etPhone.getText().length() < 11) {
                Toast.makeText(this, getString(R.string.register_enter_right_phone), Toast.LENGTH_SHORT).show();
            } else {
                // The flag is set before the request so that taps during it are ignored. Both send
                // callbacks clear it.
                smsSending = true;
                presenter.sendSmsCode(etPhone.getText().toString());
                showLoading();
            }
        }
    }

    /**
     * 提交短信验证码
     */
    protected void submitVerification() {
        showLoading();
        presenter.verifySmsCode(etPhone.getText().toString(), etSms.getText().toString());
    }

    @Override
    public void onCodeSendFailed(String message) {
        hideLoading();
        smsSending = false;
        ToastUtil.showMessage(message);
    }

    @Override
    public void onCodeSent(String message) {
        hideLoading();
        smsSending = false;
        ToastUtil.show(R.string.register_sended);
        // Counts down 60 seconds; the tick and finish callbacks below drive the button.
        startCountdown(60);
    }

    @Override
    protected void onCountdownTick(long ms) {
        // ms/1000 gives whole seconds, so 45300 ms shows 45. The button cannot be clicked while
        // counting.
        btnGetsms.setText(String.format(getString(R.string.register_countdown), ms / 1000 + ""));
        btnGetsms.setClickable(false);
    }

    @Override
    protected void onCountdownFinish() {
        btnGetsms.setText(getString(R.string.register_get_sms));
        // Restores the label and makes the button clickable again for a new request.
        btnGetsms.setClickable(true);
    }

    @Override
    public void onCodeVerified() {
        hideLoading();
        Intent intent = new Intent(ForgetPasswordActivity.this, SetNewPasswordActivity.class);
        // The typed phone number travels to SetNewPasswordActivity as the phone extra.
        intent.putExtra("phone", etPhone.getText().toString());
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onVerifyFailed(String message) {
        hideLoading();
        ToastUtil.showMessage(message);
    }

    @Override
    protected void handleActivityResult(int resultCode, Intent data) {
        // Any other result code leaves this screen open.
        if (resultCode == 10004) {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        setResult(10004);
        finish();
    }
}
