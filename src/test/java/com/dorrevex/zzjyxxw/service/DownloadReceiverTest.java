package com.dorrevex.zzjyxxw.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrevex.library.hybrid.actions.HybridNewActivity;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.activity_user.SettingActivity;
import com.dorrevex.zzjyxxw.entity.AttachEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A26: a page's file and the new version downloaded from the stand-in into the app's download folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest extends AppTestSupport {

    @Test
    public void fileAndNewVersion() throws Exception {
        File folder = new File(App.getInstance().getFilesDir(), "download");
        String url = "http://app.school.example/library/";
        Intent page = new Intent(App.getInstance(), HybridNewActivity.class)
                .putExtra("com.dorrevex.hybrid.KEY_TOOLBAR_TITLE", "图书馆")
                .putExtra("com.dorrevex.hybrid.KEY_TOOLBAR_URL", url);
        WebView wv = Robolectric.buildActivity(HybridNewActivity.class, page).setup().get().findViewById(R.id.hybrid_webview);
        shadowOf(wv).getWebChromeClient().onJsPrompt(wv, url, "{\"method\":\"downloadFile\",\"types\":[\"string\",\"string\"],"
                + "\"args\":[\"书目.png\",\"http://img.school.example/img/booklist.png\"]}", "HostApp", new JsPromptResult(r -> { }));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        File file = new File(folder, "书目.png");
        assertEquals("下载完成: " + file.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals((byte) 0x89, Files.readAllBytes(file.toPath())[0]);

        // settings: the stand-in has 2.0.0; "下载" fetches it and hands it to the installer
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_versions).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("新增微课视频栏目"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.dorrevex.zzjyxxw.fileprovider/download/2.0.0.apk", install.getData().toString());
        try (ZipFile apk = new ZipFile(new File(folder, "2.0.0.apk"))) {
            assertTrue(apk.getEntry("README.txt") != null);
        }
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        AttachEntity missing = new AttachEntity();
        missing.name = "missing.png";
        missing.path = "http://img.school.example/upload/missing.png";
        DownloadReceiver.sendDownloadRec(App.getInstance(), missing, null);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }
}
