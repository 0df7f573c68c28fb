package com.dorrevex.zzjyxxw.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.dorrevex.library.hybrid.actions.HybridNewActivity;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A27: a page shares itself: the share sheet carries title, text, image and link. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest extends AppTestSupport {

    @Test
    public void shareSheet() throws Exception {
        String url = "http://news.school.example/content/2500.html";
        Intent page = new Intent(App.getInstance(), HybridNewActivity.class)
                .putExtra("com.dorrevex.hybrid.KEY_TOOLBAR_TITLE", "新闻详情")
                .putExtra("com.dorrevex.hybrid.KEY_TOOLBAR_URL", url);
        WebView wv = Robolectric.buildActivity(HybridNewActivity.class, page).setup().get().findViewById(R.id.hybrid_webview);
        shadowOf(wv).getWebChromeClient().onJsPrompt(wv, url, "{\"method\":\"goShare\",\"types\":[\"string\",\"string\",\"string\",\"string\"],"
                + "\"args\":[\"" + url + "\",\"春季开学\",\"市区工作稳步推进\",\"http://img.school.example/img/news-2500.png\"]}",
                "HostApp", new JsPromptResult(r -> { }));
        Intent sheet = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent share = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("春季开学", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("春季开学\n市区工作稳步推进\n" + url, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("http://img.school.example/img/news-2500.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
