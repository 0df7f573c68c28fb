/*
 * Hosts a web page under a title bar and lets the page call the Java methods of WebJsFunctions
 * through the injected bridge object. The address comes from an extra, and an optional params
 * string is appended as a query parameter. Chrome-client progress drives both the bridge injection
 * and the progress bar. A file picker returns here through onActivityResult, and the static
 * JsCallback stored by setJsCallback carries the chosen file back to the page once.
 */
package com.dorrevex.library.hybrid.actions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrevex.library.hybrid.safebridge.InjectedChromeClient;
import com.dorrevex.library.hybrid.safebridge.JsCallback;
import com.dorrevex.library.hybrid.util.ActivityManager;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.util.WebJsFunctions;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;

/**
 * 网页容器：标题栏 + WebView，网页经注入对象 {@link #INJECTED_NAME} 调用 {@link WebJsFunctions}
 */
public class HybridNewActivity extends AppCompatActivity {

    public static final String KEY_TOOLBAR_TITLE = "com.dorrevex.hybrid.KEY_TOOLBAR_TITLE";
    public static final String KEY_TOOLBAR_URL = "com.dorrevex.hybrid.KEY_TOOLBAR_URL";
    public static final String KEY_TOOLBAR_PARAMS = "com.dorrevex.hybrid.KEY_TOOLBAR_PARAMS";

    /**
     * 网页中桥接对象的名字，如 HostApp.showToast('...')
     */
    public static final String INJECTED_NAME = "HostApp";

    /**
     * 文件选择器（MaterialFilePicker）的请求码
     */
    public static final int REQUEST_FILE_PICKER = 11;

    /**
     * Static, so every instance of this page shares it. It holds the pending file-picker callback
     * until one OK result uses it.
     */
    private static JsCallback jsCallback;

    protected WebView webView;
    private ProgressBar progressBar;

    /**
     * 保存文件选择器的网页回调，选择结果经它返回网页
     */
    public static void setJsCallback(JsCallback callback) {
        jsCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        setContentView(R.layout.hybrid_activity_new);
        ((TextView) findViewById(R.id.hybrid_title)).setText(getIntent().getStringExtra(KEY_TOOLBAR_TITLE));
        findViewById(R.id.hybrid_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressBar = findViewById(R.id.hybrid_progress);
        webView = findViewById(R.id.hybrid_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // link to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new InjectedChromeClient(INJECTED_NAME, WebJsFunctions.class) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The super call performs the bridge injection, so it must stay if this override
                // changes.
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar is hidden only at 100. For example, 60 shows it and 100 hides it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });

        String url = getIntent().getStringExtra(KEY_TOOLBAR_URL);
        String params = getIntent().getStringExtra(KEY_TOOLBAR_PARAMS);
        if (url != null && params != null) {
            // Example: url "page?id=1" with params "{a:1}" becomes "page?id=1&params=" followed by
            // the URL-encoded params. A url without "?" gets "?" as the separator instead. Nothing
            // is appended when either extra is missing.
            url += (url.contains("?") ? "&" : "?") + "params=" + URLEncoder.encode(params);
        }
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, cancelled picks and results with no pending callback are
        // ignored. In those cases the callback stays stored.
        if (requestCode == REQUEST_FILE_PICKER && resultCode == RESULT_OK && data != null && jsCallback != null) {
            File file = new File(data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH));
            try {
                JSONObject fileObject = new JSONObject();
                fileObject.put("name", file.getName());
                fileObject.put("size", file.length());
                fileObject.put("path", file.getAbsolutePath());
                // 与拍照、相册的结果同样格式
                String jsonResult = new JSONArray().put(fileObject).toString().replace("\\", "");
                jsCallback.onClickCallback(jsonResult.replaceAll("\"", "'"));
            } catch (JSONException | JsCallback.JsCallbackException e) {
                e.printStackTrace();
            }
            // Cleared after one use, so a later picker result cannot reach an old page function.
            jsCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only when there is no history
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityManager.removeActivity(this);
        // The page is unregistered and the WebView destroyed before super.onDestroy runs.
        webView.destroy();
        super.onDestroy();
    }
}
