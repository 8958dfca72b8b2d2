/*
 * Registration screen. The phone field drives an SMS-code request, and phone, code and password
 * drive the registration request. Both go through RegisterPresenter, and replies come back through
 * the RegisterView callbacks. A successful send starts a 60-second countdown that relabels the
 * code button and disables it until the countdown ends. Registration ends either directly on
 * success or after BindingCRMActivity returns 10003. Both paths finish this screen with result
 * 10004.
 */
package com.velnolix.masterleague.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.LoginBean;
import com.velnolix.masterleague.device.ButtonStateHelper;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.account.RegisterPresenter;
import com.velnolix.masterleague.view.activity.login.RegisterView;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends BaseActivity<RegisterPresenter,RegisterView> implements RegisterView {

	@BindView(R.id.btn_register_getsms)
	/*package*/TextView btnRegisterGetsms;
	@BindView(R.id.et_register_sms)
	/*package*/EditText etRegisterSms;
	@BindView(R.id.et_register_password)
	/*package*/EditText etRegisterPassword;
	@BindView(R.id.btn_register_register)
	/*package*/TextView btnRegisterRegister;
	@BindView(R.id.et_register_phone)
	/*package*/EditText etPhone;
	@BindView(R.id.iv_register_showpassword)
	/*package*/ImageView ivShowpassword;

	private boolean smsSending = false;
	private boolean passwordVisible = false;

	@Override
	protected void initView() {
		MobclickAgent.onEvent(this, "register_page");

		// The code button is tied to an 11-character minimum on the phone. The register button is
		// tied to all three fields being non-empty. The click handlers repeat their own length
		// checks.
		ButtonStateHelper.bindMinLength(btnRegisterGetsms, 11, new TextView[]{etPhone});
		ButtonStateHelper.bindNonEmpty(btnRegisterRegister, new TextView[]{etPhone, etRegisterSms, etRegisterPassword});

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@OnClick({ R.id.btn_register_getsms, R.id.btn_register_register, R.id.btn_showpassword})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_register_getsms:		// 获取短信验证码
				MobclickAgent.onEvent(this, "register_get_sms_btn");

				requestSmsCode();
				break;
			case R.id.btn_register_register:		// 确认注册
				MobclickAgent.onEvent(this, "register_register_now_btn");

				submitRegister();
				break;
			case R.id.btn_showpassword:		// 显示隐藏密码
				passwordVisible = LoginActivity.togglePasswordVisibility(passwordVisible, etRegisterPassword, ivShowpassword);
				break;
		}
	}

	protected void requestSmsCode() {
		// Ignores taps while a code request is in flight. Only onCodeSendFailed and onCodeSent
		// reset the flag.
		if (smsSending) return;
		if (etPhone.getText().length() < 11) {
			ToastUtil.show(R.string.register_enter_right_phone);
			return;
		}
		// Set before the presenter call, so a second tap before any reply is dropped by the check
		// above.
		smsSending = true;

		presenter.sendRegisterCode(etPhone.getText().toString());
		showLoading();
	}

	protected void submitRegister() {
		// Only the password length is checked here. Phone and code go to the presenter as typed.
		if (etRegisterPassword.getText().length() < 6) {
			ToastUtil.show(R.string.register_password_length);
			return;
		}

		presenter.register(etPhone.getText().toString(), etRegisterSms.getText().toString(), etRegisterPassword.getText().toString());
		showLoading();
	}

	@Override
	public void onCodeSendFailed(String error) {
		hideLoading();
		smsSending = false;
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the "sent" message, ignores msg, and starts a 60-second countdown.
	 */
	@Override
	public void onCodeSent(String msg) {
		hideLoading();
		smsSending = false;
		Toast.makeText(this, getString(R.string.register_sended), Toast.LENGTH_SHORT).show();
		// After the flag resets, repeat taps are blocked because the countdown makes the button
		// unclickable, not by smsSending.
		startCountdown(60);
	}

	@Override
	protected void onCountdownTick(long millisUntilFinished) {
		// Seconds come from integer division, so 59,400 ms left shows 59. setClickable(false) is
		// applied again on every tick.
		btnRegisterGetsms.setText(String.format(getString(R.string.register_countdown), String.valueOf(millisUntilFinished / 1000)));
		btnRegisterGetsms.setClickable(false);
	}

	@Override
	protected void onCountdownFinish() {
		btnRegisterGetsms.setText(getString(R.string.register_get_sms));
		btnRegisterGetsms.setClickable(true);
	}

	@Override
	public void onRegisterSuccess(LoginBean data) {
		finishWithResult();
		hideLoading();
	}

	private void finishWithResult() {
		// 10004 is the code that LoginActivity.handleActivityResult checks before it goes on to
		// MainActivity.
		setResult(10004);
		finish();
	}

	@Override
	public void onRegisterFailed(String error) {
		hideLoading();
		ToastUtil.showMessage(error);
	}

	@Override
	public void openCrmBinding() {
		hideLoading();
		Intent intent = new Intent(this, BindingCRMActivity.class);
		intent.putExtra("phone", etPhone.getText().toString());
		// BindingCRMActivity receives the typed phone as the "phone" extra. A 10003 result,
		// handled below, finishes this screen with 10004.
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void handleActivityResult(int resultCode, Intent data) {
		// Any other result code leaves the user on this screen to try again.
		if(resultCode == 10003){
			finishWithResult();
		}
	}
}
