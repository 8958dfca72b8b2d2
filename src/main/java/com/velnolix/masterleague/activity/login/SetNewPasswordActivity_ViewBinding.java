/*
 * Connects SetNewPasswordActivity's password field, submit button and visibility icon to its
 * layout. Each is found by id under the source view. The button and the icon get debounced
 * listeners that forward to onViewClicked and are kept here for unbinding. unbind clears the
 * activity's fields, removes both listeners, and throws if it is called twice.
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

public class SetNewPasswordActivity_ViewBinding implements Unbinder {
	private SetNewPasswordActivity target;

	private View viewSubmit;
	private View viewShowPassword;

	@UiThread
	public SetNewPasswordActivity_ViewBinding(SetNewPasswordActivity target) {
		// With no explicit root, lookups search the whole decor view of the activity window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SetNewPasswordActivity_ViewBinding(final SetNewPasswordActivity target, View source) {
		this.target = target;

		target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_set_new_password, "field 'etNewPassword'", EditText.class);
		View view;
		view = Utils.findRequiredView(source, R.id.btn_setnewpassword_submit, "field 'btnSubmit' and method 'onViewClicked'");
		target.btnSubmit = Utils.castView(view, R.id.btn_setnewpassword_submit, "field 'btnSubmit'", TextView.class);
		viewSubmit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Unlike on the login screen, the icon is itself the tap target. So it is cast into
		// ivShowpassword and also given the listener.
		view = Utils.findRequiredView(source, R.id.iv_login_showpassword, "field 'ivShowpassword' and method 'onViewClicked'");
		target.ivShowpassword = Utils.castView(view, R.id.iv_login_showpassword, "field 'ivShowpassword'", ImageView.class);
		viewShowPassword = view;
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
		SetNewPasswordActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target first makes any repeat unbind fail on the check above.
		this.target = null;

		target.etNewPassword = null;
		target.btnSubmit = null;
		target.ivShowpassword = null;

		viewSubmit.setOnClickListener(null);
		viewSubmit = null;
		viewShowPassword.setOnClickListener(null);
		viewShowPassword = null;
	}
}
