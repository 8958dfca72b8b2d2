/*
 * Holds the screen helpers shared with LoginActivityTest, plus the registration tests. Each helper
 * acts on views by id: type sets text, click taps and runs the main looper, open checks an
 * intent's target and builds that screen, and startedForResult waits for an asynchronous start.
 * The tests walk a new user from the main screen through login and register to CRM binding, or
 * check each register-screen rule on its own. Screens built separately here get no results from
 * each other. The long test therefore passes each child's result code to its parent with
 * receiveResult, in the order the app would. The stub server is kept so tests can read the SMS
 * code it issued for a phone.
 */
package com.velnolix.masterleague.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.umeng.analytics.MobclickAgent;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.dialog.RebindingCrmDialog;
import com.velnolix.masterleague.dialog.SimpleDialog;
import com.velnolix.masterleague.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Kept so tests can fetch the issued code with smsCode(phone), or check that no code was
     * issued.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        MobclickAgent.events.clear();
    }

    /**
     * Casts to TextView, so this works for EditText fields as well as labels. An id missing from
     * the screen's layout throws here.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper run (ButterKnife takes no second tap before that). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The intent must name an explicit component; otherwise getComponent() is null and this
     * throws. A wrong target fails on the class-name comparison before anything is built.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the screen to start cls for a result (the latest start) and returns its intent. */
    static Intent startedForResult(Activity from, Class<?> cls) throws Exception {
        // Peeking leaves the queue untouched while polling. The matching start is removed only
        // once the condition holds, at the return below.
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && cls.getName().equals(shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    /**
     * Reads each tab's label in child order. The caller compares whole lists, so both the order
     * and the count of tabs matter.
     */
    private static List<String> tabTexts(MainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.tab_main);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            texts.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tv_item_tablayout)).getText().toString());
        }
        return texts;
    }

    /**
     * Returns a register screen whose get-code request has been accepted, so the stub now holds a
     * code for that phone.
     */
    private RegisterActivity codeSent(String phone) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_register_phone, phone);
        click(register, R.id.btn_register_getsms);
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return register;
    }

    /** The first-time path: main -> re-login dialog -> login -> register -> CRM binding -> main tabs. */
    @Test
    public void newUserRegistersThroughCrmBindingAndLandsOnMainTabs() throws Exception {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no session, building MainActivity shows a SimpleDialog asynchronously; its right
        // button sets off the route to login.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_simple_right).performClick();
        // The first start is another MainActivity, and that instance in turn starts login, so both
        // hops are built.
        MainActivity routed = open(MainActivity.class, shadowOf(start).getNextStartedActivity());
        LoginActivity login = open(LoginActivity.class, shadowOf(routed).getNextStartedActivity());

        click(login, R.id.tv_login_register);
        // Kept so register's result can be handed back to login further down.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = open(RegisterActivity.class, toRegister);
        // Unlike 13700000000 in the next test, this number goes on to CRM binding after
        // registering.
        String phone = "13600000001";
        type(register, R.id.et_register_phone, phone);
        click(register, R.id.btn_register_getsms);
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_register_sms, server.smsCode(phone));
        type(register, R.id.et_register_password, "abc123");
        click(register, R.id.btn_register_register);
        // Registration replies asynchronously, so this waits for the binding screen to be started
        // for a result. The phone number must travel along as the "phone" extra.
        Intent toBind = startedForResult(register, BindingCRMActivity.class);
        assertEquals(phone, toBind.getStringExtra("phone"));
        BindingCRMActivity bind = open(BindingCRMActivity.class, toBind);
        type(bind, R.id.et_binding3dAccount_enter_3dAccount, "crm1002");
        type(bind, R.id.et_binding3dAccount_enter_password, "888888");
        click(bind, R.id.btn_binding3dAccount_submit);
        TestSupport.waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // Results are handed back child to parent, in the app's order. Register must finish on
        // binding's result code, then login must finish on register's result code and start
        // MainActivity.
        shadowOf(register).receiveResult(toBind, shadowOf(bind).getResultCode(), null);
        assertTrue(register.isFinishing());
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());
        MainActivity main = open(MainActivity.class, shadowOf(login).getNextStartedActivity());
        TestSupport.settle();

        assertEquals(Arrays.asList("首页", "礼品", "我的"), tabTexts(main));
        assertNotNull(PreferenceUtils.getString("cliId", null));
        // Once a CRM account is bound, main must not show the rebinding dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RebindingCrmDialog);
        assertTrue(MobclickAgent.events.containsAll(Arrays.asList("login_page", "login_register_btn",
                "register_page", "register_get_sms_btn", "register_register_now_btn",
                "register_binding_3D_page", "register_binding_3D_btn")));
    }

    @Test
    public void phoneOnCrmListRegistersDirectlyAndReturnsToLogin() throws Exception {
        RegisterActivity register = codeSent("13700000000");
        type(register, R.id.et_register_sms, server.smsCode("13700000000"));
        type(register, R.id.et_register_password, "abc123");
        click(register, R.id.btn_register_register);
        TestSupport.waitFor(register::isFinishing);

        // This number registers without binding. The screen must finish with result code 10004,
        // store the session, set the push alias to the saved userId and start nothing else.
        assertEquals(10004, shadowOf(register).getResultCode());
        String userId = PreferenceUtils.getString("userId", null);
        assertNotNull(PreferenceUtils.getString("cliId", null));
        assertEquals(userId, JPushInterface.alias);
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void getCodeNeedsElevenDigitsAndShowsServerRefusal() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView getSms = register.findViewById(R.id.btn_register_getsms);
        // Ten digits: the get-code label keeps textColor14, and a tap only raises a toast. The
        // later assertNull confirms no code was issued for the refused number.
        type(register, R.id.et_register_phone, "1380000000");
        assertEquals(register.getResources().getColor(R.color.textColor14), getSms.getCurrentTextColor());
        click(register, R.id.btn_register_getsms);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_register_phone, TestSupport.DEMO_PHONE);
        // The eleven-digit demo number switches the label to textColor5. It is already registered,
        // so the server refuses it.
        assertEquals(register.getResources().getColor(R.color.textColor5), getSms.getCurrentTextColor());
        click(register, R.id.btn_register_getsms);
        TestSupport.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.smsCode(TestSupport.DEMO_PHONE));
        // The label keeps its initial text, so no countdown started after the refusal.
        assertEquals("获取验证码", getSms.getText().toString());
    }

    @Test
    public void sentCodeStartsSixtySecondCountdown() throws Exception {
        RegisterActivity register = codeSent("13600000002");
        TextView getSms = register.findViewById(R.id.btn_register_getsms);
        // Right after sending, the label must read a number from 50 to 59, and the button must no
        // longer be clickable.
        assertTrue(getSms.getText().toString().matches("5\\d秒后重新获取"));
        assertFalse(getSms.isClickable());

        // After 55 more seconds of looper time the count is a single digit. Six seconds later, 61
        // seconds have passed, so the label and clickability are restored.
        ShadowLooper.idleMainLooper(55, TimeUnit.SECONDS);
        assertTrue(getSms.getText().toString().matches("\\d秒后重新获取"));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("获取验证码", getSms.getText().toString());
        assertTrue(getSms.isClickable());
    }

    @Test
    public void registerChecksPasswordLengthAndShowsWrongCode() throws Exception {
        RegisterActivity register = codeSent("13600000003");
        TextView submit = register.findViewById(R.id.btn_register_register);
        // A five-character password alone leaves submit disabled, and typing any code enables it.
        // Password length is not checked until the tap, which shows a toast instead of sending.
        type(register, R.id.et_register_password, "12345");
        assertFalse(submit.isEnabled());
        type(register, R.id.et_register_sms, "0");
        assertTrue(submit.isEnabled());
        click(register, R.id.btn_register_register);
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());

        // Six characters pass the local length check, so the request is sent, and the server
        // rejects the code "0". The screen stays open and starts nothing.
        type(register, R.id.et_register_password, "123456");
        click(register, R.id.btn_register_register);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
