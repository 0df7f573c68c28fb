/*
 * Launches the app as a user would, runs the main looper until the visible texts stop changing,
 * then prints them and saves a screenshot. texts() gathers the root view of every window, orders
 * the roots with the highest window type first, and walks each shown tree with collect. collect
 * lists non-empty TextView texts depth first under a "window <title>:" header. The settle loop
 * compares successive snapshots of that list.
 */
package com.dorrevex.zzjyxxw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): the app as Android starts it - App from the manifest, then the launcher activity -
 * with the backend stand-in up and the proxy set. It idles until the screen settles, prints the texts of
 * the windows on screen (top first) and writes target/start.png. Run on its own:
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false} (its name keeps it out of
 * the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        launch();
        List<String> texts = texts();
        // Stops after five rounds in a row with an unchanged text list, or after 100 rounds of
        // about 100 ms each, whichever comes first.
        for (int still = 0, round = 0; still < 5 && round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            List<String> now = texts();
            // Any change resets the count to 0, so a screen that keeps changing, such as a
            // countdown, runs until the round limit.
            still = now.equals(texts) ? still + 1 : 0;
            texts = now;
        }
        System.out.println("[start] the top screen:");
        for (String text : texts) {
            System.out.println("[start] " + text);
        }
        // Native graphics mode makes this a rendered image of the screen.
        Bitmap shot = InstrumentationRegistry.getInstrumentation().getUiAutomation().takeScreenshot();
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress returns false when the image could not be written, which fails the test.
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("[start] screenshot: " + png.getAbsolutePath());
    }

    /** The shown texts of each window, top to bottom (by window type, then the later above), each headed by its title. */
    private static List<String> texts() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // Inserting at the front reverses the order the names come in, so later windows come
            // first.
            roots.add(0, windows.getRootView(name));
        }
        // List.sort is stable, so windows of the same type keep that reversed order, with the
        // later one above.
        roots.sort((a, b) -> type(b) - type(a));
        List<String> texts = new ArrayList<>();
        for (View root : roots) {
            // Windows that are not shown are left out, header included.
            if (root.isShown()) {
                texts.add("window " + ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle() + ":");
                collect(root, texts);
            }
        }
        return texts;
    }

    private static int type(View root) {
        return ((WindowManager.LayoutParams) root.getLayoutParams()).type;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so the walk stops here.
        if (!view.isShown()) {
            return;
        }
        // Empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
