/*
 * Robolectric tests that drive the login screen against the stub server and check what a login
 * leaves behind: saved preferences, the push alias, analytics events and the next screen.
 * Credentials are typed and buttons tapped through the type, click and open helpers from
 * RegisterActivityTest. Every tap therefore idles the main looper, and every started intent is
 * checked for its target class before that screen is built. The password eye check is shared by
 * the login, register and new-password screens. setUp clears the recorded analytics events so each
 * test sees only its own.
 */
package com.velnolix.masterleague.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import com.umeng.analytics.MobclickAgent;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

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
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // Emptied before each test because passwordLoginSavesSessionAndOpensMain reads events by
        // index, and entries left over from an earlier test would shift them.
        MobclickAgent.events.clear();
    }

    /**
     * Builds the login screen through its full lifecycle, then fills both fields. The button-state
     * checks in the second test run right after typing, with no looper run, so the screen must
     * react to setText at once.
     */
    private LoginActivity typed(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        return login;
    }

    @Test
    public void passwordLoginSavesSessionAndOpensMain() throws Exception {
        LoginActivity login = typed(TestSupport.DEMO_PHONE, TestSupport.DEMO_PASSWORD);
        click(login, R.id.btn_login_login);
        // Login runs asynchronously, so this polls until the screen finishes itself; only then are
        // the started intent and the saved values ready.
        TestSupport.waitFor(login::isFinishing);

        // Fails unless the next started activity is MainActivity, so any other screen opened after
        // login breaks the test.
        open(MainActivity.class, shadowOf(login).getNextStartedActivity());
        assertNotNull(PreferenceUtils.getString("cliId", null));
        assertEquals("u1001", PreferenceUtils.getString("userId", null));
        // The push alias must equal the userId the stub returned.
        assertEquals("u1001", JPushInterface.alias);
        // Order matters: the page event must come first and the button event second. subList also
        // throws if fewer than two events were recorded.
        assertEquals(Arrays.asList("login_page", "login_btn"), MobclickAgent.events.subList(0, 2));
    }

    @Test
    public void buttonWaitsForSixCharsAndWrongPasswordShowsServerMessage() throws Exception {
        // "12345" is five characters, one short of the six the button waits for. "654321" reaches
        // six and enables it, but it is not the demo password, so the server refuses the login.
        LoginActivity login = typed(TestSupport.DEMO_PHONE, "12345");
        View button = login.findViewById(R.id.btn_login_login);
        assertFalse(button.isEnabled());
        type(login, R.id.et_login_password, "654321");
        assertTrue(button.isEnabled());

        click(login, R.id.btn_login_login);
        TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Whatever dialog was shown last must be closed again once the refusal arrives. A null
        // latest dialog would throw here, so some dialog must have been shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        // A refused login must not store any session.
        assertNull(PreferenceUtils.getString("cliId", null));
    }

    /**
     * The toggle argument is the id of the tapped view, while icon is the id of the ImageView
     * whose drawable is read. "secret1" is seven characters, so after the first tap the cursor
     * must sit at position 7, the end of the text. The second tap must restore masking and the
     * close drawable.
     */
    private void assertToggles(Class<? extends Activity> cls, int toggle, int field, int icon) {
        Activity screen = Robolectric.buildActivity(cls).setup().get();
        EditText password = screen.findViewById(field);
        ImageView eye = screen.findViewById(icon);
        password.setText("secret1");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(screen, toggle);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.drawable.open, shadowOf(eye.getDrawable()).getCreatedFromResId());
        assertEquals(7, password.getSelectionEnd());
        click(screen, toggle);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.close, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eyeShowsAndHidesPasswordOnLoginRegisterAndNewPasswordScreens() {
        assertToggles(LoginActivity.class, R.id.btn_showpassword, R.id.et_login_password, R.id.iv_login_showpassword);
        assertToggles(RegisterActivity.class, R.id.btn_showpassword, R.id.et_register_password, R.id.iv_register_showpassword);
        // On this screen the tapped view and the eye icon share one id, so the icon itself is the
        // toggle.
        assertToggles(SetNewPasswordActivity.class, R.id.iv_login_showpassword, R.id.et_set_new_password, R.id.iv_login_showpassword);
    }

    @Test
    public void linksOpenForgetAndRegisterAndOnlySuccessLeavesLogin() {
        // Both links start their screens for a result. getNextStartedActivityForResult would
        // return null for a plain start, and the .intent read would then throw.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_forget_password);
        open(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivityForResult().intent);
        click(login, R.id.tv_login_register);
        Intent register = shadowOf(login).getNextStartedActivityForResult().intent;
        open(RegisterActivity.class, register);

        // A cancelled return from register must leave login open; only a successful registration
        // closes it.
        shadowOf(login).receiveResult(register, Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());
        // containsAll ignores both order and extra events, so only the presence of the two link
        // events is checked.
        assertTrue(MobclickAgent.events.containsAll(Arrays.asList("login_foget_password_btn", "login_register_btn")));
    }
}
