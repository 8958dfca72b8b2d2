package com.velnolix.masterleague.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;
import com.velnolix.masterleague.activity.login.LoginActivity;
import com.velnolix.masterleague.dialog.SimpleDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void signedOutStartShowsReloginDialogThatLeadsToLogin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView login = dialog.findViewById(R.id.btn_dialog_simple_right);
        assertEquals("马上登录", login.getText().toString());

        login.performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, restart.getIntExtra("mainTpye", 0));
        MainActivity routed = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(routed).getNextStartedActivity().getComponent().getClassName());
    }
}
