/*
 * Checks the PC-login flow from a scanned QR code. The home tab's scan button starts a scanner,
 * whose result the test hands back, and a code of the login form opens ScanPcLoginActivity. The
 * test first rebuilds App's request queue, logs in and opens the main screen. It then follows one
 * session on the backend from scanned to confirmed, leaves two more sessions by cancel and close,
 * and checks that any other text is only shown as a toast. session reads a session's state from
 * the backend's qrSessions under its data lock.
 */
package com.dorrevex.zzjyxxw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.Volley;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.MainActivity;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.network.OkHttpStack;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** A9: a QR code scanned from the home tab confirms a PC login through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScanPcLoginActivityTest extends AppTestSupport {

    /**
     * A digit is appended to make each session distinct; the part after "scan/" is the session id,
     * so CODE + "1" names session login.portal.example-1.
     */
    private static final String CODE = "https://portal.school.example:443/qrcode/scan/login.portal.example-";

    @Test
    public void pcLoginByQrCode() throws Exception {
        // App, and the TLS trust of its Volley client, came before the stand-in's certificate was trusted;
        // a run starts the stand-in first, so the queue is made again as App.onCreate makes it.
        ReflectionHelpers.setField(App.getInstance(), "requestQueue",
                Volley.newRequestQueue(App.getInstance(), new OkHttpStack()));
        // Logging in first lets the confirmation screen show the signed-in user.
        login();
        MainActivity main = openMain();

        Intent confirm = scan(main, CODE + "1");
        ScanPcLoginActivity screen = Robolectric.buildActivity(ScanPcLoginActivity.class, confirm).setup().get();
        // The screen shows the logged-in user's name.
        assertEquals("李晓风", ((TextView) screen.findViewById(R.id.user)).getText().toString());
        // Opening the screen alone moves the session to scanned, before any tap.
        waitUntil(() -> "scanned".equals(session("login.portal.example-1")));
        assertTrue(!screen.isFinishing());
        // Tapping login moves the session to confirmed; the success toast and the finish follow
        // the reply.
        tap(screen.findViewById(R.id.login));
        waitUntil(() -> "confirmed".equals(session("login.portal.example-1")));
        waitForToast("登录成功");
        assertTrue(screen.isFinishing());
        // the reply's network thread goes back to its pool, not into a message loop of its own
        waitUntil(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey().getName().startsWith("OkHttp")
                && Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().equals("android.os.Looper") && f.getMethodName().endsWith("loop"))));

        // Each exit button is tried on a new session, with codes ending in 2 and 3, so the
        // confirmed first session plays no part.
        int[] leave = {R.id.cancel, R.id.close};
        for (int i = 0; i < leave.length; i++) {
            Activity other = Robolectric.buildActivity(ScanPcLoginActivity.class, scan(main, CODE + (i + 2))).setup().get();
            tap(other.findViewById(leave[i]));
            assertTrue(other.isFinishing());
        }

        // A scanned text not of the login form starts nothing and is shown as a toast instead.
        shadowOf(main).receiveResult(scanIntent(main), Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "http://shop.example/item/9"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("http://shop.example/item/9", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the home tab's scan button and hands the scanner's result back; returns the screen started. */
    private Intent scan(MainActivity main, String text) {
        // Delivers the result as the scanner activity would return it to MainActivity.
        shadowOf(main).receiveResult(scanIntent(main), Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, text));
        Intent started = shadowOf(main).getNextStartedActivity();
        // MainActivity must start ScanPcLoginActivity with the scanned text in the address extra.
        assertEquals(ScanPcLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(text, started.getStringExtra("address"));
        return started;
    }

    private Intent scanIntent(MainActivity main) {
        // Tapping the home tab's title_right starts the scanner, and its intent is the request
        // that the result answers.
        tap(main.findViewById(R.id.title_right));
        return shadowOf(main).getNextStartedActivity();
    }

    private String session(String id) {
        synchronized (backend.data()) {
            JSONObject sessions = backend.data().getJSONObject("qrSessions");
            // null when the backend has no qrSessions yet or no entry for the id.
            return sessions == null || sessions.getJSONObject(id) == null ? null : sessions.getJSONObject(id).getString("state");
        }
    }
}
