/*
 * Connects RegisterActivity's fields and click handler to its layout. Each view is found by id
 * under the source view and written into the activity's package-visible fields. The three
 * clickable views get a debounced listener that forwards to onViewClicked, and they are kept here
 * so unbind can detach those listeners. unbind clears the activity's fields and this object's
 * references, and throws if it is called a second time.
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

public class RegisterActivity_ViewBinding implements Unbinder {
	private RegisterActivity target;

	private View viewGetSms;
	private View viewRegister;
	private View viewShowPassword;

	@UiThread
	public RegisterActivity_ViewBinding(RegisterActivity target) {
		// With no explicit root, lookups search the whole decor view of the activity window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
		this.target = target;

		View view;
		// Both buttons serve as a field and as a click target. Each is found once with a message
		// naming both uses, then cast to TextView.
		view = Utils.findRequiredView(source, R.id.btn_register_getsms, "field 'btnRegisterGetsms' and method 'onViewClicked'");
		target.btnRegisterGetsms = Utils.castView(view, R.id.btn_register_getsms, "field 'btnRegisterGetsms'", TextView.class);
		viewGetSms = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Plain input views get only a typed lookup. They get no listener and no entry in this
		// object's fields, since there is nothing to detach.
		target.etRegisterSms = Utils.findRequiredViewAsType(source, R.id.et_register_sms, "field 'etRegisterSms'", EditText.class);
		target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_register_register, "field 'btnRegisterRegister' and method 'onViewClicked'");
		target.btnRegisterRegister = Utils.castView(view, R.id.btn_register_register, "field 'btnRegisterRegister'", TextView.class);
		viewRegister = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etPhone'", EditText.class);
		target.ivShowpassword = Utils.findRequiredViewAsType(source, R.id.iv_register_showpassword, "field 'ivShowpassword'", ImageView.class);
		// The show-password tap target has no field on the activity. The icon it toggles is bound
		// separately as ivShowpassword.
		view = Utils.findRequiredView(source, R.id.btn_showpassword, "method 'onViewClicked'");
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
		RegisterActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target first means a second unbind hits the check above and throws.
		this.target = null;

		target.btnRegisterGetsms = null;
		target.etRegisterSms = null;
		target.etRegisterPassword = null;
		target.btnRegisterRegister = null;
		target.etPhone = null;
		target.ivShowpassword = null;

		// Listeners are detached through the views held here, since the activity's own fields were
		// just cleared.
		viewGetSms.setOnClickListener(null);
		viewGetSms = null;
		viewRegister.setOnClickListener(null);
		viewRegister = null;
		viewShowPassword.setOnClickListener(null);
		viewShowPassword = null;
	}
}
