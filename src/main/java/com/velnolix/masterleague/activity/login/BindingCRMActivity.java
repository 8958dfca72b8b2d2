/*
 * A screen that sends an account and password, together with the phone number from the intent, to
 * LoginPresenter.loginOrBind. A spinner is shown on submit and hidden by each of the three view
 * callbacks shown here. onCrmBound returns result 10003 to the caller, onCrmRebound opens
 * MainActivity instead, and showMessage only toasts and leaves the form open for another try.
 */
package com.velnolix.masterleague.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.base.BaseActivity;
import com.velnolix.masterleague.device.ButtonStateHelper;
import com.velnolix.masterleague.account.LoginPresenter;
import com.velnolix.masterleague.error.ToastUtil;
import com.velnolix.masterleague.view.activity.login.AccountView;
import com.umeng.analytics.MobclickAgent;

public class BindingCRMActivity extends BaseActivity<LoginPresenter, AccountView> implements AccountView {
    /**
     * Null when the intent has no phone extra; it is passed to the presenter as is.
     */
    private String phone;

    @BindView(R.id.et_binding3dAccount_enter_3dAccount)
    EditText et3dAccount;
    @BindView(R.id.et_binding3dAccount_enter_password)
    EditText etPassword;
    @BindView(R.id.btn_binding3dAccount_submit)
    TextView btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_crm;
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(this, "register_binding_3D_page");
        phone = getIntent().getStringExtra("phone");
        // Ties the submit button's state to both input fields through ButtonStateHelper.
        ButtonStateHelper.bindNonEmpty(btnSubmit, et3dAccount, etPassword);
    }

    @OnClick({R.id.btn_binding3dAccount_submit, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_binding3dAccount_submit:
                MobclickAgent.onEvent(this, "register_binding_3D_btn");
                submitBinding();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    protected void submitBinding() {
        showLoading();
        presenter.loginOrBind(phone, et3dAccount.getText().toString(), etPassword.getText().toString());
    }

    @Override
    public void onCrmBound() {
        hideLoading();
        ToastUtil.show(R.string.bindingCRm_binding_success);
        setResult(10003);
        finish();
    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        ToastUtil.showMessage(message);
    }

    @Override
    public void onCrmRebound() {
        hideLoading();
        ToastUtil.show(R.string.bindingCRm_binding_success);
        openActivityForResult(MainActivity.class);
        finish();
    }
}
