/*
 * Represents one page function passed through the bridge, identified by its index in the page
 * queue. It runs script in the owning WebView to invoke the function or drop it. Calls from any
 * thread are routed to the main thread. The WebView is held weakly, so a pending callback does not
 * keep it alive.
 */
package com.dorrevex.library.hybrid.safebridge;

import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 网页传入的js函数：调用时在其WebView中执行 {@code <注入名>.callback(index, 参数...)}
 */
public class JsCallback {

    private final WeakReference<WebView> webViewRef;
    private final String injectedName;
    private final int index;

    public JsCallback(WebView webView, String injectedName, int index) {
        this.webViewRef = new WeakReference<>(webView);
        this.injectedName = injectedName;
        this.index = index;
    }

    /**
     * 回调网页函数；字符串作为js字符串传入，数字、布尔、null原样传入
     *
     * @throws JsCallbackException WebView已回收
     */
    public void onClickCallback(Object... args) throws JsCallbackException {
        // Example: index 3 with args ("ok", 2, true, null) builds
        // HostApp.callback(3,"ok",2,true,null), and quote escapes each string. The page deletes
        // the function after its first run, so later calls reach nothing.
        StringBuilder js = new StringBuilder(injectedName).append(".callback(").append(index);
        for (Object arg : args) {
            js.append(',');
            if (arg == null || arg instanceof Number || arg instanceof Boolean) {
                js.append(arg);
            } else {
                js.append(JSONObject.quote(arg.toString()));
            }
        }
        // execute returns false only when the WebView has been collected.
        if (!execute(js.append(");").toString())) {
            throw new JsCallbackException("the WebView related to the JsCallback has been recycled");
        }
    }

    /**
     * 回调失败：网页丢弃此函数
     */
    public void onClickCallError() {
        execute(injectedName + ".callbackError(" + index + ");");
    }

    private boolean execute(final String js) {
        final WebView webView = webViewRef.get();
        if (webView == null) {
            return false;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                evaluate(webView, js);
            }
        };
        // WebView must be driven from the main thread, so calls from other threads are posted to
        // it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            webView.post(run);
        }
        return true;
    }

    static void evaluate(WebView webView, String js) {
        // evaluateJavascript exists from KitKat on. Older systems load a javascript: URL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String msg) {
            super(msg);
        }
    }
}
