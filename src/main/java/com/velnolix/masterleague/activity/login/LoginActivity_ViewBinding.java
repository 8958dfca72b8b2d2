/*
 * Connects LoginActivity's fields and click handler to its layout. The constructor finds each view
 * by id under the source view and stores it in the activity's package-visible fields. It gives
 * four clickable views a debounced listener that forwards to onViewClicked. Those views are also
 * kept in this object's own fields so that unbind can remove their listeners. unbind may run only
 * once, because a second call finds target already null and throws.
 */
package com.velnolix.masterleague.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnolix.masterleague.R;

public class LoginActivity_ViewBinding implements Unbinder {
	private LoginActivity target;

	private View viewLoginLogin;
	private View viewShowPassword;
	private View viewForgetPassword;
	private View viewLoginRegister;

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target) {
		// With no explicit root, lookups search the whole decor view of the activity window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginActivity_ViewBinding(final LoginActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is absent or the view has another type. The
		// quoted string names the field in that error.
		target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
		target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
		target.ivShowPassword = Utils.findRequiredViewAsType(source, R.id.iv_login_showpassword, "field 'ivShowPassword'", ImageView.class);
		View view;
		// The login button both fills a field and takes clicks. So it is found once and then cast,
		// not looked up twice.
		view = Utils.findRequiredView(source, R.id.btn_login_login, "field 'btnLoginLogin' and method 'onViewClicked'");
		target.btnLoginLogin = Utils.castView(view, R.id.btn_login_login, "field 'btnLoginLogin'", TextView.class);
		viewLoginLogin = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// This tap target is a different view from the icon held in ivShowPassword. It is kept
		// only here, for unbinding.
		view = Utils.findRequiredView(source, R.id.btn_showpassword, "method 'onViewClicked'");
		viewShowPassword = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_login_forget_password, "method 'onViewClicked'");
		viewForgetPassword = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'onViewClicked'");
		viewLoginRegister = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before anything else makes a repeat call fail on the check above,
		// instead of touching fields that are already null.
		this.target = null;

		target.etLoginPhone = null;
		target.etLoginPassword = null;
		target.ivShowPassword = null;
		target.btnLoginLogin = null;

		viewLoginLogin.setOnClickListener(null);
		viewLoginLogin = null;
		viewShowPassword.setOnClickListener(null);
		viewShowPassword = null;
		viewForgetPassword.setOnClickListener(null);
		viewForgetPassword = null;
		viewLoginRegister.setOnClickListener(null);
		viewLoginRegister = null;
	}
}
