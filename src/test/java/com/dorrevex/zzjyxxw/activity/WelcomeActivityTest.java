/*
 * Checks the launcher's WelcomeActivity across two launches and a decline. On the first launch a
 * PrivacyDialog asks for consent; its link opens the privacy page, and agreeing stores
 * sp_show_service, starts MainActivity with the tabs reply, and finishes. A later launch shows no
 * dialog, and while the backend's reply is held back it moves on after a countdown, without the
 * tabs extra. The late reply must not start a second main screen. Declining finishes the screen
 * without starting anything or storing consent.
 */
package com.dorrevex.zzjyxxw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.android.volley.Request;
import com.dorrevex.library.hybrid.actions.HybridNewActivity;
import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.MainActivity;
import com.dorrevex.zzjyxxw.view.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A1: the start asks for consent once, then leads on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends AppTestSupport {

    @Test
    public void firstLaunchAsksConsentAndLaterLaunchGoesStraightOn() throws Exception {
        Activity welcome = launch().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is up right after setup, before any reply is awaited.
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        TextView message = dialog.findViewById(android.R.id.message);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // The first clickable span in the message is the privacy link.
        links[0].onClick(message);
        Intent page = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HybridNewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.school.example/yszc/?tdsourcetag=s_pctim_aiomsg",
                page.getStringExtra("com.dorrevex.hybrid.KEY_TOOLBAR_URL"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Agreeing waited for the tabs request, so MainActivity gets its reply as an extra.
        assertTrue("the tabs reply is handed on", main.hasExtra("tabs"));
        assertTrue(welcome.isFinishing());
        assertTrue((boolean) SPUtils.get(welcome, "sp_show_service", false));

        // A later launch shows no dialog; with the stand-in holding its reply, the countdown leads on
        // and the late reply opens no second main screen.
        List<String> finished = new ArrayList<>();
        App.getInstance().getRequestQueue().addRequestFinishedListener(
                (Request<Object> request) -> finished.add(request.getUrl()));
        Activity again;
        // While this block holds the backend's data lock the tabs reply is held, so the timing
        // below depends only on the looper's clock.
        synchronized (backend.data()) {
            again = launch().get();
            // The latest dialog is still the first launch's, so no new one was shown.
            assertSame(dialog, ShadowDialog.getLatestDialog());
            // Four seconds in, nothing has been started yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertNull(shadowOf(again).getNextStartedActivity());
            // By five seconds the countdown has started MainActivity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            main = shadowOf(again).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // No tabs extra, because the reply had not come yet.
            assertFalse(main.hasExtra("tabs"));
            assertTrue(again.isFinishing());
        }
        // Once the lock is released the reply comes; waiting for its request to finish gives it
        // the chance to start a screen.
        waitUntil(() -> finished.stream().anyMatch(url -> url.contains("appTabs")));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void declineClosesTheAppAndKeepsNoConsent() throws Exception {
        Activity welcome = launch().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Ten seconds on the clock would cover any countdown, so a start after it would be caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse((boolean) SPUtils.get(welcome, "sp_show_service", false));
    }
}
