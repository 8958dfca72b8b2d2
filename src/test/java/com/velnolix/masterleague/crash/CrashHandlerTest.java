/*
 * Checks the application's uncaught-exception handler, which wraps whatever default handler it
 * finds when installed. A "view not attached to window manager" crash raised on a thread other
 * than the main thread is swallowed, while the same crash on the main thread, and any other crash,
 * goes on to the earlier handler.
 */
package com.velnolix.masterleague.crash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void viewNotAttachedCrashOffTheMainThreadIsOnlyLoggedOthersReachThePreviousHandler() {
        // Installed by the application at start.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        // Records every exception that reaches the previous handler, in order.
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        // install() is called after the recorder is set, so the recorder becomes the handler it
        // passes crashes on to.
        CrashHandler.getInstance().install();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        RuntimeException detached = new RuntimeException(new IllegalArgumentException("view not attached to window manager"));
        // new Thread() is not the test's main thread, so this detached-view crash is dropped.
        handler.uncaughtException(new Thread(), detached);
        assertTrue(passedOn.isEmpty());

        // The main thread's looper has ended with it: the crash goes on rather than freezing the app.
        handler.uncaughtException(Thread.currentThread(), detached);
        RuntimeException other = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), other);
        // Both main-thread crashes reached the previous handler, in the order raised, and the
        // off-thread one did not.
        assertEquals(Arrays.asList(detached, other), passedOn);
    }
}
