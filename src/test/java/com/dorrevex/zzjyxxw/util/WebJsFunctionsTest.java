/*
 * Opens HybridNewActivity the way the app's screens do and calls its bridge functions through the
 * WebView's chrome client. Each call is sent as the injected page script would send it: a JSON
 * prompt naming the method, the argument types and the values. A function argument travels as its
 * index, and its result comes back as a script "HostApp.callback(index, …)" that the test reads as
 * the WebView's last evaluated JavaScript. Work the bridge posts is run by idling the main looper,
 * and asynchronous answers are awaited with waitUntil. Backend state is read under a lock on its
 * data object.
 */
package com.dorrevex.zzjyxxw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrevex.library.hybrid.actions.H5VideoPlayerActivity;
import com.dorrevex.library.hybrid.actions.HybridNewActivity;
import com.dorrevex.library.hybrid.safebridge.InjectedChromeClient;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.activity_news.ZuoWenMyListActivity;
import com.dorrevex.zzjyxxw.activity_user.LoginActivity;
import com.dorrevex.zzjyxxw.activity_user.RegisterActivity;
import com.dorrevex.zzjyxxw.activity_video.JSVideoPlayerActivity;
import com.dorrevex.zzjyxxw.requestbean.SaveBrowseRecordRequest;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.List;

/** A8: a page (HybridNewActivity) and each group of its bridge functions, called as a page's script calls them. */
@RunWith(RobolectricTestRunner.class)
public class WebJsFunctionsTest extends AppTestSupport {

    /**
     * The page address every test opens. It is also passed as the origin of each prompt.
     */
    private static final String URL = "http://news.school.example/content/2500.html";

    /**
     * The page opened by the latest open() call. Tests that open several pages keep their own
     * reference to an earlier one.
     */
    private HybridNewActivity page;
    /**
     * The page's WebView. Its shadow gives the chrome client, the last loaded URL and the last
     * evaluated script.
     */
    private WebView web;

    @Test
    public void pageToastsAndDialogs() throws Exception {
        login();
        open("通知", URL);
        assertEquals("通知", ((TextView) page.findViewById(R.id.hybrid_title)).getText().toString());
        // A logged-in user's token is appended as the usertoken query parameter. Compare
        // loginStateUserAndTokens, where a logged-out page loads the bare URL.
        assertEquals(URL + "?usertoken=" + App.getInstance().getLoginInfo().Token, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebChromeClient() instanceof InjectedChromeClient);

        call("showToast", "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        call("showAlertDialog", "提示", "确定提交?", fn(1));
        // The positive button makes the page run the callback with just the function's index.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("HostApp.callback(1);", lastScript());
        call("showAlertDialogForSingleBut", "提示", "已提交", fn(2));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("HostApp.callback(2);", lastScript());
        call("showAlertDialogForItems", "科目", "语文,数学", fn(3));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("HostApp.callback(3,\"数学\",1);", lastScript());

        call("showProgressDialog", "加载中", false);
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("progress.dialog"));
        call("dismissProgressDialog");
        assertNull(page.getSupportFragmentManager().findFragmentByTag("progress.dialog"));
        call("showTabsDialog", "http://a.example/1,http://a.example/2", "一,二");
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("hybrid.tabs.dialog"));
        call("openBigPicture", "http://img.school.example/img/news-2500.png");
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("ImagePreviewDialog"));

        call("refreshCurrentPage", "http://news.school.example/content/2501.html");
        // Unlike opening a page, a refresh loads the given address as is, with no usertoken added
        // even though a user is logged in.
        assertEquals("http://news.school.example/content/2501.html", shadowOf(web).getLastLoadedUrl());
        // A cookie is set first so that clearCookies has something observable to remove.
        CookieManager.getInstance().setCookie(URL, "sid=1");
        call("clearCookies");
        assertNull(CookieManager.getInstance().getCookie(URL));

        call("goBackBeforePage");
        assertTrue(page.isFinishing());
        open("a", URL);
        call("finishNowPage");
        assertTrue(page.isFinishing());
        open("b", URL);
        // The earlier page is kept so that goHomePage can be shown to finish it as well as the
        // current one.
        HybridNewActivity first = page;
        open("c", URL);
        call("goHomePage");
        assertTrue(first.isFinishing() && page.isFinishing());
    }

    @Test
    public void loginStateUserAndTokens() throws Exception {
        open("页面", URL);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // Without a login the state is "no" and the user info is an empty string.
        assertEquals("no", call("getLoginState"));
        assertEquals("", call("getCurrentUserInfo"));
        // With no login, a token request opens LoginActivity instead of running the callback.
        call("getAppUserToken", fn(1));
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        call("getModelAppToken", fn(2), "106");
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());

        login();
        assertEquals("yes", call("getLoginState"));
        assertEquals("13800000001", JSON.parseObject((String) call("getCurrentUserInfo")).getString("UserName"));
        call("getAppUserToken", fn(3));
        String loginToken = App.getInstance().getLoginInfo().Token;
        // The token answer arrives asynchronously, so the test polls until the callback script
        // carries the logged-in token.
        waitUntil(() -> ("HostApp.callback(3,\"" + loginToken + "\");").equals(lastScript()));
        call("getModelAppToken", fn(4), "106");
        waitUntil(() -> String.valueOf(lastScript()).startsWith("HostApp.callback(4,"));
        synchronized (backend.data()) {
            // The callback's first quoted string is the issued token, used as the key into the
            // backend's appTokens. For example, `HostApp.callback(4,"abc");` split on `"` gives
            // the pieces `HostApp.callback(4,`, `abc` and `);`, and index 1 is "abc".
            JSONObject appToken = backend.data().getJSONObject("appTokens").getJSONObject(lastScript().split("\"")[1]);
            assertEquals("106", appToken.getString("AppID"));
            assertEquals("1001", appToken.getString("UserId"));
        }

        // In this setup the base request URL is answered with the notfound_baserequesturl string
        // resource.
        assertEquals(page.getString(R.string.notfound_baserequesturl), call("getBaseRequestUrl"));
        // getDeviceIMEI reads through TelephonyManager, so READ_PHONE_STATE is granted and a
        // subscriber id is set on its shadow first. The function returns that id.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(page.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        assertEquals("460001234567890", call("getDeviceIMEI"));
    }

    @Test
    public void collectAndUncollectNews() throws Exception {
        login();
        open("新闻详情", URL);
        // "y" collects and "n" cancels. The title is sent URL-encoded, and the backend stores it
        // decoded.
        call("newsCollectOrCancal", "y", "2500", URLEncoder.encode("春季开学", "UTF-8"), URL, fn(1));
        waitUntil(() -> "HostApp.callback(1,\"success\");".equals(lastScript()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("春季开学", favourite("2500").getString("Title"));

        // Cancelling needs only the flag and the news id, so title and address are empty.
        call("newsCollectOrCancal", "n", "2500", "", "", fn(2));
        waitUntil(() -> "HostApp.callback(2,\"success\");".equals(lastScript()));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertNull(favourite("2500"));
    }

    @Test
    public void pagesScreensShareAndBrowseRecord() throws Exception {
        login();
        open("页面", URL);
        call("goToMarket");
        // assertPage comes from AppTestSupport. With the package not installed, openDesignatedApp
        // falls back to the same titled page that goToMarket opens.
        assertPage(nextScreen(), "示例客户端", "http://app.example");
        call("openDesignatedApp", "com.example.bureau");
        assertPage(nextScreen(), "示例客户端", "http://app.example");
        // Once a launcher activity resolves for the package, the same call starts that package
        // directly. The extra argument is passed on as KEY_TOOLBAR_PARAMS.
        install("com.example.bureau");
        call("openDesignatedApp", "com.example.bureau", "x=1");
        Intent app = nextScreen();
        assertEquals("com.example.bureau", app.getComponent().getPackageName());
        assertEquals("x=1", app.getStringExtra(HybridNewActivity.KEY_TOOLBAR_PARAMS));

        call("openFormPage", "表单", "http://form.example/1");
        assertPage(nextScreen(), "表单", "http://form.example/1");
        call("openNewpage", "报名", "http://form.example/2");
        assertPage(nextScreen(), "报名", "http://form.example/2");
        // The five-argument form names the screen class, title, address and params. A false last
        // argument leaves the current page open.
        call("openNewpage", RegisterActivity.class.getName(), "注册", "http://r.example", "p=1", false);
        Intent register = nextScreen();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("p=1", register.getStringExtra(HybridNewActivity.KEY_TOOLBAR_PARAMS));
        // An unknown class name starts nothing. It is checked against the raw queue because
        // nextScreen() would fail on null.
        call("openNewpage", "no.such.Screen", "t", "u");
        assertNull(shadowOf(page).getNextStartedActivity());
        call("openNotclsNewpage", "认证", "http://auth.example", "q=2");
        Intent auth = nextScreen();
        assertPage(auth, "认证", "http://auth.example");
        assertEquals("q=2", auth.getStringExtra(HybridNewActivity.KEY_TOOLBAR_PARAMS));
        call("openVideoPlayerPage", "直播", "http://v.example/1.mp4");
        assertEquals(H5VideoPlayerActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The JSON argument reaches JSVideoPlayerActivity unchanged as its "u_p" extra.
        call("openNativeVideoPlayer", "微课", "9", "{\"vediolist\":[]}");
        Intent player = nextScreen();
        assertEquals(JSVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("{\"vediolist\":[]}", player.getStringExtra("u_p"));
        call("openNativeZuoWenList", "106");
        assertEquals("106", nextScreen().getStringExtra("appId"));
        call("goToLogin");
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());

        call("goShare", URL, "春季开学", "各校开学", "http://img.school.example/img/news-2500.png");
        // The started intent is a chooser. The actual share intent sits inside it as EXTRA_INTENT.
        Intent share = nextScreen().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text joins title, description and page address with newlines, and the image
        // address becomes EXTRA_STREAM.
        assertEquals("春季开学\n各校开学\n" + URL, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("http://img.school.example/img/news-2500.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        call("SaveBrowseRecord", "1", "3", "106", "我的作文", "http://essays.school.example/detail.jsp?cid=7001",
                "作文", "7", "7001");
        // The record is posted to the backend asynchronously, so the test polls its browseRecords
        // for ContentID 7001.
        waitUntil(() -> {
            synchronized (backend.data()) {
                JSONArray records = backend.data().getJSONArray("browseRecords");
                return records != null && records.stream().anyMatch(r -> "7001".equals(((JSONObject) r).getString("ContentID")));
            }
        });
        // The same record is also cached locally under Params_browse_cache plus the user id, and
        // the newest entry is first.
        List<?> local = DataCache.readObjectList(DataCache.Params_browse_cache + "1001");
        assertEquals("我的作文", ((SaveBrowseRecordRequest) local.get(0)).Title);

        // With true as the last argument, the bridge opens the new screen and finishes the current
        // page.
        call("openNewpage", ZuoWenMyListActivity.class.getName(), "作文", "http://e.example", true);
        assertEquals(ZuoWenMyListActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void filesAndPictures() throws Exception {
        login();
        open("上传", URL);
        File photo = image(new File(page.getCacheDir(), "photo.png"));
        String token = App.getInstance().getLoginInfo().Token;
        // The arguments are the callback, a boolean, the progress text, the upload address, a JSON
        // of user id and token, and the file path. A success updates the backend user's HeadImg.
        call("uploadFiles", fn(1), true, "上传中", "http://api.portal.example/api/updateUserHeadImg?",
                "{\"Userid\":\"1001\",\"Token\":\"" + token + "\"}", photo.getPath());
        waitUntil(() -> String.valueOf(lastScript()).startsWith("HostApp.callback(1,"));
        assertTrue(lastScript(), lastScript().contains("'msg':'上传成功'"));
        assertTrue(user().getString("HeadImg").contains("/upload/1001-"));

        call("downloadFile", "guide.apk", "http://files.school.example/files/guide.apk");
        File download = new File(new File(page.getFilesDir(), "download"), "guide.apk");
        // The download completes asynchronously, so the test waits for the completion toast before
        // checking the file in files/download.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载完成"));
        assertTrue(download.length() > 0);

        call("openFilePicker", fn(2));
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's returned path is turned into a callback listing the file's name and byte
        // size in single-quoted JSON.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(FilePickerActivity.RESULT_FILE_PATH, photo.getPath()));
        assertTrue(lastScript(), lastScript().startsWith("HostApp.callback(2,\"[{'name':'photo.png','size':" + photo.length()));

        call("openCamera", fn(3));
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs under Robolectric. The test writes an image where the page expects the
        // shot: under cache/hybrid, with the name from EXTRA_OUTPUT.
        image(new File(new File(page.getCacheDir(), "hybrid"), shot.getLastPathSegment()));
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        // Processing the captured image is posted to the main thread, and idling runs it before
        // the callback is read. The file is reported under an IMG_ name ending in .jpg.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastScript(), lastScript().matches("HostApp\\.callback\\(3,\"\\[\\{'name':'IMG_.*\\.jpg',.*"));

        call("openAlbum", fn(4));
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // A single album pick arrives as the result's data Uri and is reported under an IMG_ name.
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastScript(), lastScript().startsWith("HostApp.callback(4,\"[{'name':'IMG_"));

        // The extra argument "2" makes the album request ask for multiple selection.
        call("openAlbum", fn(5), "2");
        album = shadowOf(page).getNextStartedActivity();
        assertTrue(album.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Several picks arrive as ClipData. Here the same file is added twice as two items.
        ClipData two = ClipData.newRawUri("", Uri.fromFile(photo));
        two.addItem(new ClipData.Item(Uri.fromFile(photo)));
        Intent picked = new Intent();
        picked.setClipData(two);
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        // Counting "'name':" occurrences counts reported files: splitting on it gives one more
        // piece than there are matches, so 3 pieces mean 2 files.
        assertEquals(2, lastScript().split("'name':").length - 1);
    }

    /** Opens a page from a screen as the app's screens do. */
    private void open(String title, String url) {
        // A plain host Activity is started first so that App.startBaseWebViewActivity builds the
        // real intent, extras included. The page is then created from exactly that intent.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        App.startBaseWebViewActivity(screen, title, url);
        page = Robolectric.buildActivity(HybridNewActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        web = page.findViewById(R.id.hybrid_webview);
    }

    /** A function the page passes, by its index in the page's callback list. */
    private static Fn fn(int index) {
        return new Fn(index);
    }

    /**
     * A marker type that lets call() tell a function argument apart from a string or boolean.
     */
    private static final class Fn {
        final int index;

        Fn(int index) {
            this.index = index;
        }
    }

    /** Calls a bridge function the way the page's injected script does, and returns its result. */
    private Object call(String method, Object... args) {
        JSONArray types = new JSONArray();
        JSONArray values = new JSONArray();
        for (Object arg : args) {
            // Only Fn and Boolean get their own type. Every other argument, including JSON text
            // and numbers written as strings, is declared "string".
            types.add(arg instanceof Fn ? "function" : arg instanceof Boolean ? "boolean" : "string");
            values.add(arg instanceof Fn ? ((Fn) arg).index : arg);
        }
        // The result object only needs to hold the answer string, so its receiver does nothing.
        JsPromptResult result = new JsPromptResult(r -> { });
        String message = new JSONObject().fluentPut("method", method).fluentPut("types", types).fluentPut("args", values).toJSONString();
        // The prompt's default value "HostApp" is what marks the message as a bridge call for the
        // injected chrome client.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, URL, message, "HostApp", result);
        // Idling runs whatever the bridge function posted to the main thread, such as dialogs,
        // started screens or evaluated scripts, so the caller's assertions see it.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = JSON.parseObject(result.getStringResult());
        // A code other than 200 fails the call, and the whole answer is shown in the failure
        // message.
        assertEquals(answer.toJSONString(), 200, answer.getIntValue("code"));
        return answer.get("result");
    }

    private String lastScript() {
        // Returns only the most recent script, so each check must follow its own call. It is null
        // before any script runs, which is why the waits wrap it in String.valueOf.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private Intent nextScreen() {
        // Each call removes one intent from the page's started-activity queue, so checks must
        // follow the order in which screens were opened.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        return intent;
    }

    /**
     * Looks up the backend favourite for user 1001 and the given news id. It returns null when
     * none is stored, which is how cancelling is verified.
     */
    private JSONObject favourite(String newsId) {
        synchronized (backend.data()) {
            for (Object f : backend.data().getJSONArray("favorites")) {
                JSONObject o = (JSONObject) f;
                if ("1001".equals(o.getString("UserId")) && newsId.equals(o.getString("NewId"))) return o;
            }
            return null;
        }
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Installing the package alone is not enough. The launcher intent for the package must
        // also resolve, here to packageName + ".Main", for the app to be started.
        shadowOf(page.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }

    private static File image(File file) throws Exception {
        // Creates missing parent folders, such as cache/hybrid for the camera case, then writes a
        // 40x30 PNG so the file is a decodable image with a non-zero length.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
