/*
 * Password-login screen. The phone and password fields go to PasswordLoginPresenter, which answers
 * through onLoginSuccess or onLoginFailed. One click handler routes the show-password, login,
 * forgot-password and register taps, and logs an analytics event for every tap except the toggle.
 * A successful login, or a 10004 result from a screen opened here, opens MainActivity and closes
 * this screen. The static visibility toggle is shared with the register and new-password screens.
 */
package com.velnolix.masterleague.activity.login;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.bean.LoginBean;
import com.velnolix.masterleague.device.ButtonStateHelper;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.account.PasswordLoginPresenter;
import com.velnolix.masterleague.util.PreferenceUtils;
import com.velnolix.masterleague.view.activity.login.LoginView;
import com.umeng.analytics.MobclickAgent;

/**
 * @title 密码登录页
 */
public class LoginActivity extends BaseActivity<PasswordLoginPresenter,LoginView> implements LoginView{

	@BindView(R.id.et_login_phone)
	EditText etLoginPhone;
	@BindView(R.id.et_login_password)
	EditText etLoginPassword;
	@BindView(R.id.iv_login_showpassword)
	/*package*/ImageView ivShowPassword;
	@BindView(R.id.btn_login_login)
	/*package*/TextView btnLoginLogin;

	/**
	 * Only the return value of togglePasswordVisibility updates this flag. It starts false, so the
	 * first tap reveals the password.
	 */
	private boolean passwordVisible = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initView() {
		MobclickAgent.onEvent(this, "login_page");

		// The login button is tied to both fields with a minimum length of 6. attemptLogin does no
		// length check of its own.
		ButtonStateHelper.bindMinLengthWithBackground(btnLoginLogin, 6, etLoginPhone, etLoginPassword);

	}

	/**
	 * 通过账号密码登录
	 */
	protected void attemptLogin() {
		// The spinner goes up before the request, and each of the two presenter callbacks calls
		// hideLoading to clear it.
		showLoading();
		presenter.loginWithPassword(etLoginPhone.getText().toString(), etLoginPassword.getText().toString());
	}

	/**
	 * 打开忘记密码界面
	 */
	protected void openForgetPassword() {
		openActivityForResult(ForgetPasswordActivity.class);
	}

	/**
	 * 打开注册界面
	 */
	protected void openRegister() {
		openActivityForResult(RegisterActivity.class);
	}

	/**
	 * Static, so each screen keeps its own flag. It applies the opposite of passwordVisible and
	 * returns the new state, which the caller must store. Example: false switches to
	 * HideReturnsTransformationMethod with the open icon and returns true. True restores masking
	 * with the close icon and returns false.
	 */
	public static boolean togglePasswordVisibility(boolean passwordVisible, EditText etPassword, ImageView ivShowPassword) {
		if (passwordVisible) {	// 需要隐藏
			etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			ivShowPassword.setImageResource(R.drawable.close);
			passwordVisible = false;
		} else {
			etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			ivShowPassword.setImageResource(R.drawable.open);
			passwordVisible = true;
		}
		// 将光标移到文本末尾位置
		etPassword.setSelection(etPassword.getText().length());
		return passwordVisible;
	}

	@Override
	public void onLoginSuccess(LoginBean data) {
		hideLoading();
		navigateToMain();
	}

	private void navigateToMain() {
		// Clears the new_user preference first. finish() then ends this screen, so Back does not
		// lead back to login.
		PreferenceUtils.putBoolean("new_user",false);
		openActivityForResult(MainActivity.class);
		finish();
	}

	@Override
	public void onLoginFailed(String error) {
		hideLoading();
		ToastUtil.showMessage(error);
	}

	@OnClick({R.id.btn_showpassword, R.id.btn_login_login, R.id.tv_login_forget_password, R.id.tv_login_register})
    public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_showpassword:		// 显示隐藏密码
				passwordVisible = togglePasswordVisibility(passwordVisible, etLoginPassword, ivShowPassword);
				break;
			case R.id.btn_login_login:	// login
				MobclickAgent.onEvent(this, "login_btn");

				attemptLogin();
				break;
			case R.id.tv_login_forget_password:		// 忘记密码
				MobclickAgent.onEvent(this, "login_foget_password_btn");

				openForgetPassword();
				break;
			case R.id.tv_login_register:	// 立即注册
				MobclickAgent.onEvent(this, "login_register_btn");

				openRegister();
				break;
		}
	}

	@Override
	protected void handleActivityResult(int resultCode, Intent data) {
		// 10004 is the code RegisterActivity sets on success, so a finished registration goes
		// straight on to MainActivity. Any other result code leaves this screen open.
		if (resultCode == 10004) {
			navigateToMain();
		}
	}
}
