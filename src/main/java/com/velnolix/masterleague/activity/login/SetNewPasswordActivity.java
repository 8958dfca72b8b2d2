/*
 * Last step of resetting a password. The new password goes through AccountLoginPresenter, and the
 * result comes back through onPasswordSet or onPasswordSetFailed. The icon view is itself the tap
 * target for LoginActivity's shared visibility toggle.
 */
package com.velnolix.masterleague.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.LoginBean;
import com.velnolix.masterleague.device.ButtonStateHelper;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.account.AccountLoginPresenter;
import com.velnolix.masterleague.view.activity.login.AutoLoginView;

/**
 * Takes the phone from the "phone" extra and calls setNewPassword with the new password. On
 * success it returns 10004 to the caller.
 */
public class SetNewPasswordActivity extends BaseActivity<AccountLoginPresenter, AutoLoginView> implements AutoLoginView {

	@BindView(R.id.et_set_new_password)
	/*package*/EditText etNewPassword;
	@BindView(R.id.btn_setnewpassword_submit)
	/*package*/TextView btnSubmit;
	@BindView(R.id.iv_login_showpassword)
	/*package*/ImageView ivShowpassword;

	/**
	 * Starts false, so the first tap reveals the password.
	 */
	private boolean passwordVisible = false;

	@Override
	protected void initView() {
		// The submit button is tied to a 6-character minimum on the new password.
		// submitNewPassword checks the same minimum again.
		ButtonStateHelper.bindMinLengthWithBackground(btnSubmit, 6, etNewPassword);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_set_new_password;
	}

	@OnClick({R.id.btn_setnewpassword_submit, R.id.iv_login_showpassword})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_setnewpassword_submit:
				submitNewPassword();
				break;
			case R.id.iv_login_showpassword:		// 显示隐藏密码
				passwordVisible = LoginActivity.togglePasswordVisibility(passwordVisible, etNewPassword, ivShowpassword);
				break;
		}
	}

	protected void submitNewPassword() {
		if (etNewPassword.getText().length() < 6) {
			ToastUtil.show(R.string.register_password_length);
			return;
		}

		// getStringExtra returns null when the caller sent no "phone" extra, and that value is
		// passed on unchanged.
		String phone = getIntent().getStringExtra("phone");
		presenter.setNewPassword(phone, etNewPassword.getText().toString());
		showLoading();
	}

	@Override
	public void onPasswordSet(LoginBean data) {
		hideLoading();

		ToastUtil.show(R.string.setnewpassword_set_success);
		// The success toast shows before finishing. 10004 is the same code
		// LoginActivity.handleActivityResult acts on.
		setResult(10004);
		finish();
	}

	@Override
	public void onPasswordSetFailed(String error) {
		hideLoading();
		ToastUtil.showMessage(error);
	}
}
