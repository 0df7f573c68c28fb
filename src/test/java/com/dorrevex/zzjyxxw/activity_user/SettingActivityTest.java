/*
 * Checks the settings screen: the cache-size and state labels, three info pages, feedback routing
 * to login when logged out, cache clearing, the version check and large-text mode. The backend's
 * version record is changed under its lock to steer the check toward "up to date" or toward an
 * offer. The offer leads through a dialog to a download and an install intent. Turning on large
 * text finishes the screen and starts main, and a freshly built settings screen shows the setting
 * in effect.
 */
package com.dorrevex.zzjyxxw.activity_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.MainActivity;
import com.dorrevex.zzjyxxw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** A16: settings: pages, feedback, cache, version check with the download, large-text mode. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTestSupport {

    /**
     * Builds a new settings screen each call, so the last step can see state kept across screens
     * rather than state held in one instance.
     */
    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(App.getInstance(), SettingActivity.class)).setup().get();
    }

    /**
     * Taps an entry and checks the next started screen's title and address through assertPage.
     */
    private static void page(SettingActivity settings, int id, String title, String url) {
        tap(settings.findViewById(id));
        assertPage(shadowOf(settings).getNextStartedActivity(), title, url);
    }

    @Test
    public void settings() throws Exception {
        // A 3 KiB file in the cache dir gives a known size: 3 * 1024 bytes is shown as "3.00K"
        // followed by the label's trailing spaces.
        File cached = new File(App.getInstance().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        SettingActivity settings = open();
        TextView cache = settings.findViewById(R.id.clear_cache);
        assertEquals("3.00K  ", cache.getText().toString());
        assertEquals("未开启 ", ((TextView) settings.findViewById(R.id.oldman_state)).getText().toString());
        assertEquals("v 1.0 ", ((TextView) settings.findViewById(R.id.versions)).getText().toString());
        page(settings, R.id.question, "常见问题", "http://app.portal.example/cjwt/");
        page(settings, R.id.about_us, "关于我们", "http://app.portal.example/gywm/");
        page(settings, R.id.privacy_policy, "隐私政策", "http://app.portal.example/yszc/?tdsourcetag=s_pctim_aiomsg");
        tap(settings.findViewById(R.id.couple_back));
        // Feedback needs a login, so with none it opens the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        tap(settings.findViewById(R.id.layout_clean));
        waitForToast("清除缓存成功!");
        // After clearing, the label shows zero in a different format, "0.0K", not "0.00K".
        assertEquals("0.0K  ", cache.getText().toString());

        synchronized (backend.data()) {
            // With versionCode 0 the check reports up to date. Setting it to 200 below makes the
            // same tap bring the update dialog instead.
            backend.data().getJSONObject("version").put("versionCode", 0);
        }
        tap(settings.findViewById(R.id.layout_versions));
        waitForToast("已经是最新版本");
        // One frame lets the finished request be delivered before the queue's finished-listener
        // list is read by reflection.
        frame();
        // the finished check leaves nothing behind on the app's request queue
        assertTrue(((List<?>) ReflectionHelpers.getField(App.getInstance().getRequestQueue(), "mFinishedListeners")).isEmpty());
        synchronized (backend.data()) {
            backend.data().getJSONObject("version").put("versionCode", 200);
        }
        tap(settings.findViewById(R.id.layout_versions));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("示例平台2.0.0更新", ((TextView) offer.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button downloads the apk into files/download, named after the version name,
        // then starts a view intent with the package-archive type.
        tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        File apk = new File(new File(App.getInstance().getFilesDir(), "download"), "2.0.0.apk");
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.length() > 0);

        // large text: kept, and every screen opened after it uses it
        tap(settings.findViewById(R.id.layout_oldman));
        // Confirming large text finishes settings and starts main. The next screen built reads the
        // mode back and applies a font scale of 1.5.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(settings.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        SettingActivity next = open();
        assertEquals("已开启 ", ((TextView) next.findViewById(R.id.oldman_state)).getText().toString());
        assertEquals(1.5f, next.getResources().getConfiguration().fontScale, 0f);
    }
}
