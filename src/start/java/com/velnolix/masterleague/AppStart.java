/*
 * Runs as a single JUnit test so that Robolectric can host the app: the port comes from the
 * stubserver.port system property, where 0 lets the server choose one. The launcher intent is
 * resolved through the package manager, and each activity the app starts is built in turn until no
 * new one follows during a full round of polling. Afterwards the last activity's decor view, with
 * any showing dialog drawn centred over a dimmed layer, is rendered into one bitmap.
 */
package com.velnolix.masterleague;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/**
 * The start command: starts the server stand-in, points the app at it, then runs the app in
 * Robolectric (its host) from MyApplication and the manifest's launcher activity, following the
 * screens it opens, and writes what the screen shows to target/screen.png and its texts to stdout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Integer.getInteger returns the default 0 when the property is absent or not a number.
        StubServer server = StubServer.start(Integer.getInteger("stubserver.port", 0));
        // The property must be set before the first activity is built, since the app reads it when
        // it first sends a request.
        System.setProperty("masterleague.server", server.baseUrl());
        System.out.println("Server stand-in: " + server.baseUrl());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // layout has a size afterwards.
        Activity activity = (Activity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Follows each screen the app opens until it settles on one.
        for (int i = 0; i < 50; i++) {
            // The sleep lets replies from worker threads arrive, and idle then runs what they
            // posted to the main looper.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so each started screen is seen once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                // Each new screen restarts the count, so the app counts as settled only after
                // about 49 quiet rounds of 100 ms, roughly 5 s.
                i = 0;
            }
        }
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The qualifiers make the screen 360 by 640 dp at xhdpi, that is 720 by 1280 pixels; a
        // width or height of 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The activity is drawn first so that the dialog can be laid over it on the same canvas.
        root.draw(canvas);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // An alpha of 96 out of 255 dims the screen behind the dialog.
            canvas.drawARGB(96, 0, 0, 0);
            // Centres the dialog; a dialog 600 pixels wide on the 720-pixel screen is shifted
            // right by 60.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            System.out.println("Dialog:");
            printTexts(dialogRoot);
        }
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
        server.stop();
    }

    /**
     * Walks the tree depth first and prints non-empty texts in layout order; buttons and edit
     * fields are TextViews too, so their texts appear as well.
     */
    private static void printTexts(View view) {
        // Both INVISIBLE and GONE stop the walk, so nothing below a hidden view is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
