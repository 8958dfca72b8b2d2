/*
 * Exercises the CRM binding screen as it is reached from a lapsed-binding dialog on the main
 * screen, from registration with a phone extra, and directly while signed in. Typing, clicking and
 * opening use RegisterActivityTest's helpers, and the server's accounts decide each outcome.
 * rebindDialogs counts every rebind dialog shown, so the first test can prove that a second one
 * never appears after a successful bind.
 */
package com.velnolix.masterleague.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.MainActivity;
import com.velnolix.masterleague.dialog.RebindingCrmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.velnolix.masterleague.activity.login.RegisterActivityTest.click;
import static com.velnolix.masterleague.activity.login.RegisterActivityTest.open;
import static com.velnolix.masterleague.activity.login.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindingCRMActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // Cleared so events recorded by earlier tests do not carry into this one.
        MobclickAgent.events.clear();
    }

    private static long rebindDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RebindingCrmDialog).count();
    }

    /**
     * Builds the page from the intent, fills both fields and submits; it returns at once, so
     * callers wait for the outcome themselves.
     */
    private static BindingCRMActivity submitted(Intent intent, String account, String password) {
        BindingCRMActivity bind = Robolectric.buildActivity(BindingCRMActivity.class, intent).setup().get();
        type(bind, R.id.et_binding3dAccount_enter_3dAccount, account);
        type(bind, R.id.et_binding3dAccount_enter_password, password);
        click(bind, R.id.btn_binding3dAccount_submit);
        return bind;
    }

    @Test
    public void lapsedBindingLeadsThroughDialogToRebindAndOnToMain() throws Exception {
        TestSupport.signIn("13900000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This account's binding has lapsed, so the main screen shows a rebind dialog that cannot
        // be cancelled.
        TestSupport.waitFor(() -> rebindDialogs() == 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btn_dialog_exchange_sure).performClick();

        Intent restart = shadowOf(main).getNextStartedActivity();
        // Confirming restarts main with mainTpye 2 and CLEAR_TOP; opening that intent sends it on
        // to the binding page.
        assertEquals(2, restart.getIntExtra("mainTpye", 0));
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity routed = open(MainActivity.class, restart);
        BindingCRMActivity bind = submitted(shadowOf(routed).getNextStartedActivity(), "crm1004", "888888");
        TestSupport.waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        open(MainActivity.class, shadowOf(bind).getNextStartedActivity());
        TestSupport.settle();
        // After binding succeeds, the reopened main screen shows no new dialog, so the count stays
        // at 1.
        assertEquals(1, rebindDialogs());
    }

    @Test
    public void registrationBindingShowsRefusalAndBackCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingCRMActivity.class).putExtra("phone", "13600000009");
        BindingCRMActivity bind = Robolectric.buildActivity(BindingCRMActivity.class, intent).setup().get();
        View submit = bind.findViewById(R.id.btn_binding3dAccount_submit);
        type(bind, R.id.et_binding3dAccount_enter_3dAccount, "crm1002");
        // Submit is enabled only once both account and password are filled.
        assertFalse(submit.isEnabled());
        type(bind, R.id.et_binding3dAccount_enter_password, "000000");
        assertTrue(submit.isEnabled());
        click(bind, R.id.btn_binding3dAccount_submit);
        TestSupport.waitFor(() -> "CRM账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        click(bind, R.id.back);
        assertTrue(bind.isFinishing());
        // Back closes the page with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bind).getResultCode());
    }

    @Test
    public void rebindToAnotherUsersCrmShowsServerMessage() throws Exception {
        TestSupport.signIn("13900000000", "123456");
        // crm1001 is already bound to another user; the server's message is toasted, the page
        // stays open and nothing else starts.
        BindingCRMActivity bind = submitted(new Intent(RuntimeEnvironment.getApplication(), BindingCRMActivity.class), "crm1001", "888888");
        TestSupport.waitFor(() -> "该CRM账号已被其他用户绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertNull(shadowOf(bind).getNextStartedActivity());
    }
}
