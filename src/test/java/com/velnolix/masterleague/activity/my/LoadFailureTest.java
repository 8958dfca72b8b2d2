/*
 * Signs in first and only then sets the stub server's down flag. Sign-in itself succeeds, and
 * every screen load after it fails. Each test builds one screen and polls for its failure signal:
 * a load-failed view for messages, and a toast for diamonds and level.
 */
package com.velnolix.masterleague.activity.my;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;

/** The messages, diamonds and level screens when the server fails to answer. */
@RunWith(RobolectricTestRunner.class)
public class LoadFailureTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signInDemo();
        // Must come after signInDemo; set earlier, the sign-in itself would fail.
        TestSupport.server().down = true;
    }

    @Test
    public void messagesFailureShowsLoadFailed() throws Exception {
        MessageActivity failed = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Polls until the load-failed view has been added to the screen; findViewById returns null
        // before that.
        TestSupport.waitFor(() -> failed.findViewById(R.id.fl_load_failed) != null);
    }

    @Test
    public void diamondFailureTold() throws Exception {
        MyDiamondActivity diamonds = Robolectric.buildActivity(MyDiamondActivity.class).setup().get();
        TestSupport.waitFor(() -> "网络请求出错".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the pull-to-refresh layout must have stopped refreshing.
        assertFalse(((SmartRefreshLayout) diamonds.findViewById(R.id.rfl_my_diamond)).isRefreshing());
    }

    @Test
    public void levelFailureTold() throws Exception {
        Robolectric.buildActivity(MyLevelActivity.class).setup();
        TestSupport.waitFor(() -> "网络请求出错".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pageInPlaceOfAReplyTold() throws Exception {
        TestSupport.server().signInPage = true; // and no longer down
        // Even with the flag changed, the level screen must show the same error toast as when the
        // server is down.
        Robolectric.buildActivity(MyLevelActivity.class).setup();
        TestSupport.waitFor(() -> "网络请求出错".equals(ShadowToast.getTextOfLatestToast()));
    }
}
