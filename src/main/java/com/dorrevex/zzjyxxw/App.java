/*
 * Application-wide singleton that sets the default pull-to-refresh header and footer, owns the
 * shared Volley request queue, and offers static helpers for network state, package info, folder
 * size and toasts. A request bean is serialized with fastjson and turned into one of four shapes:
 * a sorted key=value query string, one URL-encoded "params" query value, a flat map with an added
 * devicetype, or a one-entry "params" map. Each requestJsonData* method pairs one shape with a
 * BeanJsonRequest or BeanRequest, a timeout and retry policy, and a tag so requestCancel can drop
 * it. Most static helpers read the instance field, so they need onCreate to have run first.
 */
package com.dorrevex.zzjyxxw;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.mob.MobApplication;
import com.mob.MobSDK;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.dorrevex.library.hybrid.actions.HybridNewActivity;
import com.dorrevex.zzjyxxw.util.AppNavigator;
import com.dorrevex.zzjyxxw.util.DataCache;
import com.dorrevex.zzjyxxw.util.Kf5LoginHelper;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.BeanJsonRequest;
import com.dorrevex.zzjyxxw.network.BeanRequest;
import com.dorrevex.zzjyxxw.network.OkHttpStack;
import com.dorrevex.zzjyxxw.responsebean.LoginResponse;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends MobApplication {

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            // Runs for each SmartRefreshLayout that has no header of its own, and also sets that
            // layout's primary colors, so every such layout gets colorPrimary with white.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new MaterialHeader(context).setShowBezierWave(true);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            // Translate style makes the footer move with the content as it is pulled.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new com.scwang.smartrefresh.layout.footer.ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    /**
     * Appends the pairs directly after requestUrl with no "?" added, so requestUrl must already
     * end in its separator. Any pair whose text contains "requestUrl", in key or value, is skipped
     * so the bean's own URL field is not sent. Values are not URL-encoded. Example: json
     * {"b":2,"a":1,"requestUrl":"u"} sorts to "a=1","b=2","requestUrl=u"; the last is skipped, and
     * "h?" becomes "h?a=1&b=2".
     */
    private static String buildGetUrl(String requestUrl, String json) throws JSONException {
        String[] params = sortedQueryParams(json);
        StringBuilder sb = new StringBuilder();
        for (String entry : params) {
            if (entry.contains("requestUrl")) {
                continue;
            }
            // "&" goes before every kept pair but the first, so none trails the last kept pair.
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry);
        }

        return requestUrl + sb;
    }

    /**
     * Type keys for toast and toastLong; those compare with endsWith, so any string ending in one
     * of these words picks that style.
     */
    public static class ToastType {
        public static String ERROR = "error";
        public static String SUCCESS = "success";
        public static String WARNING = "warning";
        public static String NORMAL = "normal";
        public static String INFO = "info";      // 带图标
    }
    /**
     * Set in onCreate; every method that calls getInstance or reads instance depends on it.
     */
    private static App instance;
    /**
     * Created in onCreate with OkHttpStack; getRequestQueue only builds a HurlStack queue if this
     * is still null, while the requestJsonData* methods use the field directly.
     */
    private RequestQueue requestQueue;


    private static final Map<String, String> wrapParams(String json) {
        return singleParamMap(json);
    }

    /**
     * The join uses "&", so url must already carry a query string. For example, "p?x=1" with
     * {"a":1} gives "p?x=1&params=%7B%22a%22%3A1%7D".
     */
    private static String appendParamsUrl(String url, String json) throws UnsupportedEncodingException {
        // Encoding keeps quotes, braces and "&" in the JSON from splitting the query string.
        String encodedJson = URLEncoder.encode(json, "UTF-8");
        String urlStr = url + "&params=" + encodedJson;
        Log.e("url====", urlStr);
        return urlStr;
    }

    private static final Map<String, Object> buildJsonParamMap(String json) throws JSONException {
        return buildJsonParamsWithDeviceType(json);
    }

    /**
     * Builds one "key=value" string per top-level key, with each value read through getString and
     * left unencoded, then sorts the strings. JSONObject key order is not fixed, so sorting gives
     * the same output for the same fields. Sorting is on the whole pair text: "a=1" comes before
     * "ab=2" because '=' sorts before 'b'.
     */
    private static String[] sortedQueryParams(String json) throws JSONException {
        JSONObject paramJsonObj = new JSONObject(json);

        Iterator<String> paramsIterator = paramJsonObj.keys();
        List<String> paramList = new ArrayList<>();
        while (paramsIterator.hasNext()) {
            String key = paramsIterator.next();
            String value = paramJsonObj.getString(key);
            String param = key + "=" + value;
            paramList.add(param);
        }

        String[] params = new String[paramList.size()];
        for (int i = 0; i < paramList.size(); i++) {
            params[i] = paramList.get(i);
        }
        Arrays.sort(params);

        return params;
    }

    /**
     * A new map on each call, whose single "params" entry holds the raw JSON text unencoded.
     */
    private static Map<String, String> singleParamMap(String json) {
        Map<String, String> params = new HashMap<>();
        params.put("params", json);
        return params;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Gates logDebug only; the other Log calls in this class ignore it.
     */
    public static boolean loggingEnabled = true;

    @Override
    protected void attachBaseContext(Context context) {
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate runs.
        super.attachBaseContext(context);
        //再初始化这个
        MultiDex.install(this);
    }

    /**
     * Deletes depth-first, passing the same flag down, so with deleteThisPath false every file
     * goes but every subfolder stays, emptied. With true, each folder is deleted after its
     * contents, which is why the delete follows the loop: File.delete fails on a non-empty
     * directory. A non-directory argument is left alone.
     */
    public static void deleteFolder(File file, boolean deleteThisPath) {
        if (!file.isDirectory()) {
            return;
        }
        for (File childFile : file.listFiles()) {
            if (childFile.isDirectory()) {
                deleteFolder(childFile, deleteThisPath);
            } else {
                childFile.delete();
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    public static void logDebug(String tag) {
        if (!loggingEnabled) return;
        Log.e("App---", tag);
    }

    /**
     * Sends one file as multipart field "image" typed image/png whatever its content, using a new
     * OkHttpClient per call; enqueue runs the callback on OkHttp's background thread, not the main
     * thread.
     */
    public void doPostAsync(String url, File file, Callback callback) {

        OkHttpClient mOkHttpClient = new OkHttpClient();

        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))
                .build();

        // addHeader adds rather than replaces, so both Accept values are sent; header() replaces
        // any earlier User-Agent.
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", "OkHttp Headers.java")
                .addHeader("Accept", "application/json; q=0.5")
                .addHeader("Accept", "application/vnd.github.v3+json")
                .post(multipartBody)   // 使用post
                .build();
        mOkHttpClient.newCall(request).enqueue(callback);


    }

    // 先放入devicetype，再放入json中的所有字段
    private static Map<String, Object> buildJsonParamsWithDeviceType(String json) throws JSONException {
        // The do-while puts devicetype "3" on the first pass before any key is read, then one JSON
        // field per pass; later puts overwrite, so a "devicetype" field in the JSON replaces the
        // "3". Values keep their JSON types through get, so numbers stay numbers and nested
        // objects stay JSONObjects. The loop ends when a key or value comes back null. Example:
        // {"id":5} gives {devicetype=3, id=5}.
        JSONObject paramJsonObj = new JSONObject(json);

        Iterator<String> paramsIterator = paramJsonObj.keys();
        Map<String, Object> paramMap = new HashMap<>();
        String key = "devicetype";
        Object value = "3";
        do {
            paramMap.put(key, value);
        } while(paramsIterator.hasNext() && (key = paramsIterator.next()) != null && (value = paramJsonObj.get(key)) != null);

        return paramMap;
    }

    /**
     * Uses 1024-based units and two decimals, with size turned into float for comparison and
     * division. Anything under 1 KB, zero included, returns the fixed text "0.0K". Example: 1536
     * bytes gives 1.5, printed "1.50K"; 3221225472 bytes gives "3.00G".
     */
    public static String formatCalculateResult(long size) {
        float GB = 1024 * 1024 * 1024;//定义GB的计算常量
        float MB = 1024 * 1024;//定义MB的计算常量
        float KB = 1024;//定义KB的计算常量
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        String resultSize = "";
        if (size >= GB) {
            resultSize = df.format(size / GB) + "G";
        } else if (size >= MB) {
            float result = size / MB;
            resultSize = df.format(result) + "M";
        } else if (size >= KB) {
            float result = size / KB;
            resultSize = df.format(result) + "K";
        } else {
            resultSize = "0.0K";
        }
        return resultSize;
    }

    /**
     * Resolves the application's label resource id to text; returns null only when the package
     * lookup throws.
     */
    public static String getAppName() {
        int stringId;
        try {
            PackageInfo packageInfo = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            stringId = packageInfo.applicationInfo.labelRes;
            return instance.getResources().getString(stringId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sums bytes recursively, then formats them with formatCalculateResult.
     */
    public static String getFolderSize(File file) {
        return formatCalculateResult(getFolderLength(file));
    }

    // 递归累加目录下所有文件的字节数
    private static long getFolderLength(File file) {
        // A non-directory argument gives 0, so a plain file passed in counts as 0 bytes; entries
        // that are neither file nor directory add nothing.
        long size = 0;
        if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isFile()) {
                    size = size + fileList[i].length();

                } else if (fileList[i].isDirectory()) {
                    size = size + getFolderLength(fileList[i]);
                }
            }
        }
        return size;
    }

    /**
     * Any exception from getRequestUrl gives null instead of propagating.
     */
    public static <T> String getUrl(BaseBeanRequest<T> data) {
        try {
            return data.getRequestUrl();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        try {
            PackageInfo packageInfo = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            return packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only an active network that reports connected and has state CONNECTED counts; no active
     * network gives false.
     */
    public static boolean isInternetConnected() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getInstance().getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks at the active network's type only; connection state is left to isInternetConnected.
     */
    public static boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) getInstance().getSystemService(CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    /**
     * JSON.toJSONString writes the bean's serializable properties; the pair carrying requestUrl,
     * if present, is then dropped by buildGetUrl. Any exception, bad JSON included, gives null
     * rather than a URL.
     */
    public static <T> String requestJsonUrlBokeGet(final BaseBeanRequest<T> data) {
        try {
            String json = JSON.toJSONString(data);

            String urlStr = data.getRequestUrl();
            return buildGetUrl(urlStr, json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same serialization, but the whole JSON rides in one encoded "params" query value, requestUrl
     * field included, rather than as separate pairs.
     */
    public static <T> String requestJsonUrlGet(final BaseBeanRequest<T> data) {
        try {
            String json = JSON.toJSONString(data);

            String urlStr = data.getRequestUrl();
            return appendParamsUrl(urlStr, json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Flat field map plus devicetype, for BeanJsonRequest; null on any exception.
     */
    public static <T> Map<String, Object> requestJsonUrlJsonBokePost(final BaseBeanRequest<T> data) {
        try {
            String json = JSON.toJSONString(data);
            return buildJsonParamMap(json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One-entry "params" map, for BeanRequest; null on any exception.
     */
    public static <T> Map<String, String> requestJsonUrlJsonPost(final BaseBeanRequest<T> data) {
        try {
            String json = JSON.toJSONString(data);
            return wrapParams(json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * When logged in, the stored token is added as a "usertoken" parameter before launch; the log
     * prints the url passed in, so the added token does not reach logcat.
     */
    public static void startBaseWebViewActivity(Context context, String title, String url) {
        String shareUrl = url;
        if(App.getInstance().isLogin()){
            shareUrl = AppNavigator.addParamsValue(shareUrl, "usertoken", App.getInstance().getLoginInfo().Token);
        }
        Intent intent = new Intent(context, HybridNewActivity.class);
        intent.putExtra("com.dorrevex.hybrid.KEY_TOOLBAR_TITLE", title);
        intent.putExtra("com.dorrevex.hybrid.KEY_TOOLBAR_URL", shareUrl);
        context.startActivity(intent);
        Log.i("webViewUrl:",url);
    }

    /**
     * Returns the object cached under "LoginResponse" cast to Data; if reading or casting throws,
     * the stored login is reset to "" through saveLoginInfo(null) and null is returned.
     */
    public LoginResponse.Data getLoginInfo() {
        LoginResponse.Data config = null;
        try {
            config = (LoginResponse.Data) DataCache.readObject("LoginResponse");
        } catch (Exception e) {
            e.printStackTrace();
            App.getInstance().saveLoginInfo(null);
        }
        return config;
    }

    /**
     * Lazily builds a queue only when the field is still null.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this, new HurlStack());
        }
        return requestQueue;
    }

    /**
     * Reads the default display's metrics on each call, in pixels for the current orientation.
     */
    public int getScreenHeight() {
        WindowManager wm = (WindowManager) instance.getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) instance.getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * A cached object counts as a login only if its toString has at least 3 characters, which
     * rules out the "" that saveLoginInfo(null) stores.
     */
    public boolean isLogin() {
        if (DataCache.readObject("LoginResponse") != null && DataCache.readObject("LoginResponse").toString().length() >= 3) {
            return true;
        } else return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before the SDKs init, so any code they run that calls getInstance finds
        // it.
        instance = this;
        requestQueue = Volley.newRequestQueue(this, new OkHttpStack());
        MobSDK.init(this);
        Kf5LoginHelper.init(this);
    }

    /**
     * Cancels every request whose tag is this same context object; requests tagged with another
     * object through the tag overload are not touched.
     */
    public void requestCancel(Context context) {
        if (requestQueue != null) {
            requestQueue.cancelAll(context);
        }
    }

    public <T> void requestJsonDataBokeGet(final Context context, final BaseBeanRequest<T> data, Response.Listener<T> responLis, Response.ErrorListener errLis) {
        String url = App.getInstance().requestJsonUrlBokeGet(data);
        BeanJsonRequest<T> request = new BeanJsonRequest<T>(data, url, data.myTypeReference(), responLis, errLis);
        // Volley adds timeout × backoff after each failure, so with 1.0 the first try waits 10 s
        // and the one retry waits 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(10000/* socket timeout */, 1/* retries */, 1.0f/* Backoff */));// 设置超时
        request.setShouldCache(true);
        // The tag lets requestCancel(context) drop this request when the screen goes away.
        request.setTag(context);
        requestQueue.add(request);
    }

    /**
     * URL comes straight from the bean; the body fields come from the devicetype map, values kept
     * as their JSON types.
     */
    public <T> void requestJsonDataBokePost(Context context, final BaseBeanRequest<T> data, Response.Listener<T> responLis, Response.ErrorListener errLis) {
        String url = App.getInstance().getUrl(data);
        Map<String, Object> jsonMap = App.getInstance().requestJsonUrlJsonBokePost(data);

        BeanJsonRequest<T> request = new BeanJsonRequest<T>(data, jsonMap, url, data.myTypeReference(), responLis, errLis);
        request.setRetryPolicy(new DefaultRetryPolicy(10000/* socket timeout */, 1/* retries */, 1.0f/* Backoff */));// 设置超时
        request.setShouldCache(true);
        request.setTag(context);
        requestQueue.add(request);
    }

    /**
     * The query carries the whole bean as encoded JSON in "params".
     */
    public <T> void requestJsonDataGet(Context context, final BaseBeanRequest<T> data, Response.Listener<T> responLis, Response.ErrorListener errLis) {
        String url = App.getInstance().requestJsonUrlGet(data);
        BeanJsonRequest<T> request = new BeanJsonRequest<T>(data, url, data.myTypeReference(), responLis, errLis);
        request.setRetryPolicy(new DefaultRetryPolicy(10000/* socket timeout */, 1/* retries */, 1.0f/* Backoff */));// 设置超时
        request.setShouldCache(true);
        request.setTag(context);
        requestQueue.add(request);
    }

    /**
     * Same as the Context form, but the tag is the given object, so cancel it with
     * requestQueue.cancelAll on that tag rather than requestCancel(context).
     */
    public <T> void requestJsonDataGet(Context context, Object tag, final BaseBeanRequest<T> data, Response.Listener<T> responLis, Response.ErrorListener errLis) {
        String url = App.getInstance().requestJsonUrlGet(data);
        BeanJsonRequest<T> request = new BeanJsonRequest<T>(data, url, data.myTypeReference(), responLis, errLis);
        request.setRetryPolicy(new DefaultRetryPolicy(10000/* socket timeout */, 1/* retries */, 1.0f/* Backoff */));// 设置超时
        request.setShouldCache(true);
        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * Uses BeanRequest with the single "params" map, unlike the Boke variants, which use
     * BeanJsonRequest.
     */
    public <T> void requestJsonDataPost(Context context, final BaseBeanRequest<T> data, Response.Listener<T> responLis, Response.ErrorListener errLis) {
        String url = App.getInstance().getUrl(data);
        Map<String, String> jsonMap = App.getInstance().requestJsonUrlJsonPost(data);

        BeanRequest<T> request = new BeanRequest<T>(data, jsonMap, url, data.myTypeReference(), responLis, errLis);
        request.setRetryPolicy(new DefaultRetryPolicy(10000/* socket timeout */, 1/* retries */, 1.0f/* Backoff */));// 设置超时
        request.setShouldCache(true);
        request.setTag(context);
        requestQueue.add(request);
    }

    public void saveLoginInfo(LoginResponse.Data info) {
        // Null is stored as "" rather than removed; isLogin treats that as logged out.
        DataCache.saveObject(info == null ? "" : info, "LoginResponse");
    }

    public void toast(String message) {
        // Empty or null messages show nothing; the application context lets any screen call this,
        // though a toast must be shown from a thread with a Looper.
        if (TextUtils.isEmpty(message)) return;
        Toasty.info(instance, message, Toast.LENGTH_SHORT, true).show();
    }


    /**
     * @param message    :内容
     * @param toastType: 状态
     */
    public void toast(String message, String toastType) {
        if (TextUtils.isEmpty(message)) return;
        Toast toast = null;
        // endsWith matching means "my-error" also picks the error style; a type ending in none of
        // the five words returns without showing anything. NORMAL uses Toasty.normal's default
        // length instead of LENGTH_SHORT.
        if (toastType.endsWith(ToastType.ERROR)) {
            toast = Toasty.error(instance, message, Toast.LENGTH_SHORT, true);
        } else if (toastType.endsWith(ToastType.SUCCESS)) {
            toast = Toasty.success(instance, message, Toast.LENGTH_SHORT, true);
        } else if (toastType.endsWith(ToastType.WARNING)) {
            toast = Toasty.warning(instance, message, Toast.LENGTH_SHORT, true);
        } else if (toastType.endsWith(ToastType.NORMAL)) {
            toast = Toasty.normal(instance, message);
        } else if (toastType.endsWith(ToastType.INFO)) {
            toast = Toasty.info(instance, message, Toast.LENGTH_SHORT, true);
        } else return;
        toast.show();
    }

    /**
     * @param message    :内容
     * @param toastType: 状态
     */
    public void toastLong(String message, String toastType) {
        if (TextUtils.isEmpty(message)) return;
        Toast toast = null;
        // Same matching as toast; only the duration differs, and NORMAL still uses Toasty.normal's
        // default length rather than LENGTH_LONG.
        if (toastType.endsWith(ToastType.ERROR)) {
            toast = Toasty.error(instance, message, Toast.LENGTH_LONG, true);
        } else if (toastType.endsWith(ToastType.SUCCESS)) {
            toast = Toasty.success(instance, message, Toast.LENGTH_LONG, true);
        } else if (toastType.endsWith(ToastType.WARNING)) {
            toast = Toasty.warning(instance, message, Toast.LENGTH_LONG, true);
        } else if (toastType.endsWith(ToastType.NORMAL)) {
            toast = Toasty.normal(instance, message);
        } else if (toastType.endsWith(ToastType.INFO)) {
            toast = Toasty.info(instance, message, Toast.LENGTH_LONG, true);
        } else return;
        toast.show();
    }

}
