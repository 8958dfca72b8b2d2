/*
 * server() is what each test calls first: it starts a StubServer on a free port once, keeps it in
 * a static field, publishes its URL through the masterleague.server property, resets its data and
 * then undoes state that earlier tests left in static fields. signIn then posts straight to the
 * login endpoint with OkHttp and stores the ids, without going through any screen. waitFor and
 * settle alternate short sleeps with running the main looper, because replies arrive on other
 * threads and their callbacks run only when the looper is idled.
 */
package com.velnolix.masterleague;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.velnolix.masterleague.crash.CrashHandler;
import com.velnolix.masterleague.util.Md5Utils;
import com.velnolix.masterleague.util.PreferenceUtils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in (started once, back to its seed for each test, the app
 * pointed at it), a signed-in user as the login screen leaves one, and waiting for replies.
 */
public final class TestSupport {
    /**
     * Demo credentials used by signInDemo for the seeded account.
     */
    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";
    private static StubServer server;

    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Each Robolectric sandbox has its own server and reads the property when it first sends.
        System.setProperty("masterleague.server", server.baseUrl());
        // Resetting on every call gives each test the same seeded data, even though the server
        // keeps running.
        server.reset();
        carriedOverReset();
        return server;
    }

    /**
     * What one test would leave to the next in this JVM and a real process never meets: ButterKnife's
     * tap lock (lifted from the main looper, which is dropped between tests), FileProvider's folders
     * (each test has new ones) and the crash handler installed again as its own fallback.
     */
    private static void carriedOverReset() {
        try {
            // The field is static, hence the null receiver; setting it to true lets the first
            // click of this test through.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field fallback = CrashHandler.class.getDeclaredField("defaultHandler");
            fallback.setAccessible(true);
            // The fallback is replaced only when the handler points at itself, since forwarding an
            // uncaught exception to itself would recurse without end; the replacement just prints
            // the trace.
            if (fallback.get(CrashHandler.getInstance()) == CrashHandler.getInstance()) {
                fallback.set(CrashHandler.getInstance(), (Thread.UncaughtExceptionHandler) (t, e) -> e.printStackTrace());
            }
        } catch (ReflectiveOperationException e) {
            // A field not found fails the test setup at once rather than leaving state from an
            // earlier test in place.
            throw new IllegalStateException(e);
        }
    }

    /** Signs in through the server and keeps cliId and userId, as a login does. */
    public static void signIn(String phone, String password) throws Exception {
        // Uses the static server, so server() must have run first or this throws
        // NullPointerException; the call is synchronous, and the password is hashed with Md5Utils
        // before posting.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/user_system/login")
                .post(new FormBody.Builder().add("phone", phone).add("password", Md5Utils.md5(password)).build())
                .build()).execute().body().string();
        // A reply without a result object, such as one for wrong credentials, throws JSONException
        // here.
        JSONObject result = new JSONObject(body).getJSONObject("result");
        // These preference entries are the session itself: MainActivityTest checks that cliId is
        // cleared when the user is asked to log in again.
        PreferenceUtils.putString("cliId", result.getString("cliId"));
        PreferenceUtils.putString("userId", result.getString("userId"));
    }

    public static void signInDemo() throws Exception {
        signIn(DEMO_PHONE, DEMO_PASSWORD);
    }

    /** Runs the main looper until the condition holds (replies come on other threads), 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives a 10000 ms deadline, polled about every 20 ms, roughly 500 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The looper runs before each check so that the condition sees what the main thread
            // has done.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // fail throws an AssertionError, so the caller stops here.
        fail("condition not met in 10 s");
    }

    /** Lets pending replies arrive and runs the main looper: for checks that nothing more happens. */
    public static void settle() throws Exception {
        // Waits at least 25 rounds of 20 ms, about half a second, with no condition to end it
        // sooner.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
