/*
 * Covers password reset from login through the SMS code to a new password, and then a fresh login
 * with that password. The test server issues the code per phone, and smsCode reads it back.
 * Hand-built activities do not pass results to each other, so each result code is handed back with
 * receiveResult, in the same order the screens would return it. The other tests check local and
 * server refusals on getting and checking the code, and the six-character rule.
 */
package com.velnolix.masterleague.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.velnolix.masterleague.TestSupport.DEMO_PHONE;
import static com.velnolix.masterleague.activity.login.RegisterActivityTest.click;
import static com.velnolix.masterleague.activity.login.RegisterActivityTest.open;
import static com.velnolix.masterleague.activity.login.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Kept so the test can read the code the server issued for a phone.
        server = TestSupport.server();
    }

    @Test
    public void resetPasswordSignsInAndALaterLoginTakesIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_forget_password);
        // The reset screen is started for a result, so its intent is taken from the for-result
        // queue.
        Intent toForget = shadowOf(login).getNextStartedActivityForResult().intent;
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, toForget);
        type(forget, R.id.et_forget_password_phone, DEMO_PHONE);
        click(forget, R.id.btn_forget_password_getsms);
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((TextView) forget.findViewById(R.id.btn_forget_password_getsms)).getText().toString().endsWith("秒后重新获取"));
        type(forget, R.id.et_forget_password_sms, server.smsCode(DEMO_PHONE));
        click(forget, R.id.btn_forget_password_next);
        // startedForResult checks the target class and returns the intent, which carries the phone
        // on to the next screen.
        Intent toSet = RegisterActivityTest.startedForResult(forget, SetNewPasswordActivity.class);
        assertEquals(DEMO_PHONE, toSet.getStringExtra("phone"));
        SetNewPasswordActivity set = open(SetNewPasswordActivity.class, toSet);
        type(set, R.id.et_set_new_password, "654321");
        click(set, R.id.btn_setnewpassword_submit);
        TestSupport.waitFor(set::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // A stored cliId after the new password is set shows that the reset also signed the user
        // in.
        assertNotNull(PreferenceUtils.getString("cliId", null));

        // Results are passed back by hand: the set screen's code finishes the reset screen, and
        // the reset screen's code makes login start main.
        shadowOf(forget).receiveResult(toSet, shadowOf(set).getResultCode(), null);
        assertTrue(forget.isFinishing());
        shadowOf(login).receiveResult(toForget, shadowOf(forget).getResultCode(), null);
        open(MainActivity.class, shadowOf(login).getNextStartedActivity());

        // A new login with 654321 finishing shows the server kept the new password.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.et_login_phone, DEMO_PHONE);
        type(again, R.id.et_login_password, "654321");
        click(again, R.id.btn_login_login);
        TestSupport.waitFor(again::isFinishing);
    }

    @Test
    public void getCodeAndVerifyShowTheirRefusals() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // Ten digits are refused locally, so the toast is there at once without waiting for the
        // server.
        type(forget, R.id.et_forget_password_phone, "1360000000");
        click(forget, R.id.btn_forget_password_getsms);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_forget_password_phone, "13600000005");
        click(forget, R.id.btn_forget_password_getsms);
        TestSupport.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // An unregistered number gets the server's refusal, and the button keeps its default text,
        // so no countdown started.
        assertEquals("获取验证码", ((TextView) forget.findViewById(R.id.btn_forget_password_getsms)).getText().toString());

        type(forget, R.id.et_forget_password_phone, DEMO_PHONE);
        click(forget, R.id.btn_forget_password_getsms);
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code "0" gets a refusal and opens no next screen.
        type(forget, R.id.et_forget_password_sms, "0");
        click(forget, R.id.btn_forget_password_next);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void newPasswordNeedsSixChars() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetNewPasswordActivity.class).putExtra("phone", DEMO_PHONE);
        SetNewPasswordActivity set = Robolectric.buildActivity(SetNewPasswordActivity.class, intent).setup().get();
        View submit = set.findViewById(R.id.btn_setnewpassword_submit);
        // Five characters keep submit disabled, and a click still toasts the length rule and
        // leaves the page open after settling.
        type(set, R.id.et_set_new_password, "12345");
        assertFalse(submit.isEnabled());
        click(set, R.id.btn_setnewpassword_submit);
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertFalse(set.isFinishing());
        type(set, R.id.et_set_new_password, "123456");
        assertTrue(submit.isEnabled());
    }
}
