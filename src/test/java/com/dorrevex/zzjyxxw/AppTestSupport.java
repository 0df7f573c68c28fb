/*
 * Shared base for the app's Robolectric tests. Each test starts a fresh Backend, points the app's
 * static caches at the current test's files, and stops the backend afterwards. Replies come back
 * on network threads and are posted to the main looper, so most helpers rest on waitUntil, which
 * alternates running the looper with short sleeps until a condition holds or 15 seconds pass. On
 * top of that sit helpers that launch the app, log in through App's own request, and open the main
 * screen. Others simulate taps, toasts, a lost network and calls from a page's script, and read or
 * change the backend's data under its lock.
 */
package com.dorrevex.zzjyxxw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.dorrevex.library.hybrid.actions.HybridNewActivity;
import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.network.EncryptUtil;
import com.dorrevex.zzjyxxw.requestbean.LoginRequest;
import com.dorrevex.zzjyxxw.responsebean.LoginResponse;
import com.dorrevex.zzjyxxw.util.DataCache;
import com.kf5.sdk.im.service.MessageService;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.backend.Backend;

/** The app's tests run against the backend stand-in, reached through the proxy settings it sets. */
public abstract class AppTestSupport {

    /** Seeded user: a verified account with favourites, blogs and essays. */
    protected static final String PHONE = "13800000001";
    /**
     * Plain text here; login sends its MD5 digest.
     */
    protected static final String PASSWORD = "123456";

    /**
     * Recreated for each test in startBackend; tests change its data() only while holding a lock
     * on that object.
     */
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // DataCache and FileProvider keep the first test's folders in statics: each test gets its own
        Field dir = DataCache.class.getDeclaredField("cacheDir");
        dir.setAccessible(true);
        dir.set(null, App.getInstance().getFilesDir());
        // FileProvider's static cache of path strategies is cleared, so they are built again from
        // this test's directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the stand-in. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is 15 seconds from the first call, and the condition is checked before each
        // round.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            // Fails the test once the deadline passes instead of looping forever.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Runs the tasks that network threads posted to the main looper, so callbacks such as
            // Volley's listeners run on this thread.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives background threads time to deliver the next reply.
            Thread.sleep(20);
        }
        // One more pass, so work posted by the callback that made the condition true also runs
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a frame pass (the clock moves on), so that lists lay out and bind their rows. */
    public static int frame() {
        // Moves the looper's clock 20 ms forward and runs what falls due, including the layout
        // pass that binds list rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return 0;
    }

    /** Waits for the next activity the app starts, from any screen. */
    public static Intent nextStarted() throws Exception {
        // A one-element array lets the lambda hand the intent out; getNextStartedActivity removes
        // it from the queue, so the first non-null value must be kept.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(App.getInstance()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity, created, started and resumed. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager answers from the manifest's MAIN/LAUNCHER filter, so the test
        // follows whatever activity the manifest names.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Logs in as LoginActivity does: the app's own request, and the record kept by App. */
    protected void login(String phone, String password) throws Exception {
        LoginRequest request = new LoginRequest();
        request.username = phone;
        // The password goes out as its MD5 digest from EncryptUtil.
        request.password = EncryptUtil.Md5Encrypt(password);
        final LoginResponse[] reply = new LoginResponse[1];
        final VolleyError[] error = new VolleyError[1];
        // The reply and error listeners run on the main looper, so waitUntil must idle it before
        // either array slot can be filled.
        App.getInstance().requestJsonDataGet(App.getInstance(), request,
                response -> reply[0] = response, e -> error[0] = e);
        waitUntil(() -> reply[0] != null || error[0] != null);
        // Only a reply with status 1 passes; an error or any other status fails here.
        assertTrue("login failed", reply[0] != null && reply[0].status == 1);
        // Stores the reply's data the way App keeps a signed-in user, so later screens see a
        // logged-in state.
        App.getInstance().saveLoginInfo(reply[0].data);
    }

    protected void login() throws Exception {
        login(PHONE, PASSWORD);
    }

    /** Starts the app from its launcher as a returning user (consent given) and opens the main screen it starts. */
    protected MainActivity startMain() throws Exception {
        // The stored consent makes the launcher screen skip its privacy dialog and move on to
        // MainActivity.
        SPUtils.put(RuntimeEnvironment.getApplication(), "sp_show_service", true);
        launch();
        // The launcher screen starts MainActivity itself; the intent it sent is built into a real
        // activity here, so any extras it passed come along.
        return Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
    }

    /** As startMain, with the stand-in offering no newer version. */
    protected MainActivity openMain() throws Exception {
        // Every reader and writer of the backend data in these tests holds this lock.
        synchronized (backend.data()) {
            // With versionCode 0 the backend reports no version newer than the installed one.
            backend.data().getJSONObject("version").put("versionCode", 0);
        }
        return startMain();
    }

    /** The seeded user as the stand-in keeps it. */
    protected JSONObject user() {
        synchronized (backend.data()) {
            // The seeded user is the first entry of users.
            return backend.data().getJSONArray("users").getJSONObject(0);
        }
    }

    /** The intent opens the page (HybridNewActivity) titled title on url. */
    protected static void assertPage(Intent intent, String title, String url) {
        assertEquals(HybridNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra(HybridNewActivity.KEY_TOOLBAR_TITLE));
        assertEquals(url, intent.getStringExtra(HybridNewActivity.KEY_TOOLBAR_URL));
    }

    /** Taps a view and lets the main looper run (ButterKnife takes the next tap only after that). */
    public static void tap(View view) {
        // performClick runs the listener, and the idle afterwards lets anything it posted run.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the latest toast shows this text. */
    public static void waitForToast(String text) throws Exception {
        // Only the latest toast counts, so an earlier toast with the same text is no longer seen
        // once a newer one appears.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Pulls up to load more: the listener the screen registered runs as the footer would run it. */
    public static void loadMore(RefreshLayout layout) {
        ((OnLoadmoreListener) ReflectionHelpers.getField(layout, "loadmoreListener")).onLoadmore(layout);
    }

    /** Runs the action as with the network down (the JVM's proxy on a closed port, no open connection) until a request has failed. */
    public static void offline(Runnable action) throws Exception {
        // Set by the listener when any request finishes; with the proxy port closed, that finish
        // is a failure.
        boolean[] failed = new boolean[1];
        RequestQueue.RequestFinishedListener<Object> done = request -> failed[0] = true;
        RequestQueue queue = App.getInstance().getRequestQueue();
        queue.addRequestFinishedListener(done);
        // The OkHttp client sits inside Volley's network and is reached by reflection through
        // mNetwork and mBaseHttpStack.
        Object stack = ReflectionHelpers.getField(ReflectionHelpers.getField(queue, "mNetwork"), "mBaseHttpStack");
        ((OkHttpClient) ReflectionHelpers.getField(stack, "client")).connectionPool().evictAll();
        // The pool was emptied first, so no kept-alive connection bypasses the changed proxy port.
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes every new connection through the proxy fail.
        System.setProperty("http.proxyPort", "1");
        // The finally block restores the old port and removes the listener even when the action or
        // the wait fails.
        try {
            action.run();
            waitUntil(() -> failed[0]);
        } finally {
            System.setProperty("http.proxyPort", port);
            queue.removeRequestFinishedListener(done);
        }
    }

    /** The first view of the type in the tree under root, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The root itself counts, so a root of the wanted type is returned at once.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth first: a match deep under an earlier child wins over a later sibling.
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        // null when nothing in the tree matches.
        return null;
    }

    /** Opens the page (HybridNewActivity) titled title on url and calls the bridge from it; returns the page. */
    public static HybridNewActivity callFromPage(String title, String url, String method, String... args) {
        // Builds the same intent a screen would send, then delegates.
        return callFromPage(new Intent(App.getInstance(), HybridNewActivity.class)
                .putExtra(HybridNewActivity.KEY_TOOLBAR_TITLE, title)
                .putExtra(HybridNewActivity.KEY_TOOLBAR_URL, url), method, args);
    }

    /** Opens the page the intent names and calls a bridge function as the page's script does, with string arguments; returns the page. */
    public static HybridNewActivity callFromPage(Intent intent, String method, String... args) {
        // The page's url is also given to onJsPrompt as the prompt's origin.
        String url = intent.getStringExtra(HybridNewActivity.KEY_TOOLBAR_URL);
        HybridNewActivity page = Robolectric.buildActivity(HybridNewActivity.class, intent).setup().get();
        WebView wv = page.findViewById(R.id.hybrid_webview);
        // Builds the prompt message: for example, method "share" with args "a" and "b" gives
        // {"method":"share","types":["string","string"],"args":["a","b"]}.
        StringBuilder types = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (String a : args) {
            types.append(types.length() == 0 ? "" : ",").append("\"string\"");
            // Double quotes inside an argument are escaped so the JSON stays whole: a"b becomes
            // a\"b.
            values.append(values.length() == 0 ? "" : ",").append("\"").append(a.replace("\"", "\\\"")).append("\"");
        }
        // The result's receiver does nothing, so whatever the bridge answers is dropped.
        JsPromptResult r = new JsPromptResult(x -> { });
        // The call goes straight to the WebChromeClient the page installed, as a prompt() from the
        // page's script would; "HostApp" is passed as the prompt's default value.
        shadowOf(wv).getWebChromeClient().onJsPrompt(wv, url, "{\"method\":\"" + method + "\",\"types\":[" + types
                + "],\"args\":[" + values + "]}", "HostApp", r);
        return page;
    }

    /** Android would bind the chat's MessageService; Robolectric is told which binder it hands over. */
    public static void bindChatService(Intent intent) {
        // A real MessageService is created, and its onBind binder is what the app receives when it
        // binds that component.
        MessageService service = Robolectric.setupService(MessageService.class);
        shadowOf(App.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(App.getInstance(), MessageService.class), service.onBind(intent));
    }
}
