package com.velnolix.masterleague.activity.my;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnolix.masterleague.R;
import com.velnolix.masterleague.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertFalse;

/** The messages, diamonds and level screens when the server fails to answer. */
@RunWith(RobolectricTestRunner.class)
public class LoadFailureTest {
    private StubServer server;
    private final Map<String, Object> broken = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.signInDemo();
    }

    @After
    public void tearDown() {
        routes().putAll(broken);
    }

    private Map<String, Object> routes() {
        return ReflectionHelpers.getField(server, "routes");
    }

    /** From now on the server answers this path with an error (HTTP 500). */
    private void breakPath(String path) throws Exception {
        Class<?> api = Class.forName("stubserver.StubServer$Api");
        broken.put(path, routes().put(path, Proxy.newProxyInstance(api.getClassLoader(), new Class[]{api}, (p, m, a) -> {
            throw new IllegalStateException("server down");
        })));
    }

    @Test
    public void messagesFailureShowsLoadFailed() throws Exception {
        breakPath("/member/getMessage");
        MessageActivity failed = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestSupport.waitFor(() -> failed.findViewById(R.id.fl_load_failed) != null);
    }

    @Test
    public void diamondFailureTold() throws Exception {
        breakPath("/member/diamondInfo");
        MyDiamondActivity diamonds = Robolectric.buildActivity(MyDiamondActivity.class).setup().get();
        TestSupport.waitFor(() -> "网络请求出错".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SmartRefreshLayout) diamonds.findViewById(R.id.rfl_my_diamond)).isRefreshing());
    }

    @Test
    public void levelFailureTold() throws Exception {
        breakPath("/member/getLevelInfo");
        Robolectric.buildActivity(MyLevelActivity.class).setup();
        TestSupport.waitFor(() -> "网络请求出错".equals(ShadowToast.getTextOfLatestToast()));
    }
}
