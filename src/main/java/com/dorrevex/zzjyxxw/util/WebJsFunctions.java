/*
 * Static bridge methods that web pages call to reach native features, each taking the calling
 * WebView first and using its Context to show dialogs, start activities, send network requests or
 * read app state. Results that arrive later go back to the page through a JsCallback, usually as a
 * plain string. Several methods share state: the "progress.dialog" fragment tag used by
 * showProgressDialog and dismissProgressDialog, and the base request URL preference written by
 * setBaseRequestUrl and read by getBaseRequestUrl and uploadFiles. For relative upload URLs to
 * resolve, setBaseRequestUrl must run first; otherwise the string resource fallback is used as the
 * prefix.
 */
package com.dorrevex.zzjyxxw.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.luck.picture.lib.model.FunctionOptions;
import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;
import com.dorrevex.library.hybrid.actions.H5VideoPlayerActivity;
import com.dorrevex.library.hybrid.actions.HybridNewActivity;
import com.dorrevex.library.hybrid.safebridge.JsCallback;
import com.dorrevex.library.hybrid.slidingback.IntentUtils;
import com.dorrevex.library.hybrid.util.ActivityManager;
import com.dorrevex.library.hybrid.util.CameraUtil;
import com.dorrevex.library.hybrid.util.HostJsScope;
import com.dorrevex.library.hybrid.views.HybridTabsDialog;
import com.dorrevex.library.hybrid.views.ProgressDialogFragment;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.activity_news.ZuoWenMyListActivity;
import com.dorrevex.zzjyxxw.activity_user.LoginActivity;
import com.dorrevex.zzjyxxw.activity_video.JSVideoPlayerActivity;
import com.dorrevex.zzjyxxw.entity.AttachEntity;
import com.dorrevex.zzjyxxw.requestbean.NewsCollextDeteleRequest;
import com.dorrevex.zzjyxxw.requestbean.NewsCollextRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;
import com.dorrevex.zzjyxxw.service.DownloadReceiver;
import com.dorrevex.zzjyxxw.view.ImagePreviewDialog;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页js调用Java函数列表
 */
public class WebJsFunctions extends HostJsScope {

    /**************************************Base功能************************************************/

    /**
     * 返回上一页（关闭当前页面）
     */
    public static void goBackBeforePage(WebView webView) {

        // The WebView's context may not be an Activity. In that case the call does nothing and no
        // page is closed.
        Context context = webView.getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 显示提示框
     *
     * @param webView webview控件
     * @param content 提示内容
     */
    public static void showToast(WebView webView, String content) {
        // The WebView argument is unused. The message always goes through the App singleton's
        // toast, so it shows even if the page's activity is finishing.
        App.getInstance().toast(content);
    }

    /**
     * 显示提示框
     *
     * @param webView 触发webview控件
     * @param title   标题
     * @param content 提示内容
     * @param callback 按钮点击回调
     */
    public static void showAlertDialog(WebView webView, String title, String content,
                                       final JsCallback callback) {

        // Two-button confirm dialog. Only the positive button reaches the page; cancel, back and
        // an outside tap all close it without any callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
        builder.setTitle(title);
        builder.setMessage(content);
        // Cancel only dismisses, so the page never learns that the user declined.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Confirm dismisses before invoking the callback with no arguments. If the page side
        // throws JsCallbackException, it is printed and swallowed, and the dialog is already gone.
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    callback.onClickCallback();
                } catch (JsCallback.JsCallbackException e) {
                    e.printStackTrace();
                }
            }
        });
        // Back or an outside tap closes the dialog like cancel, again with no callback.
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * 显示提示框
     *
     * @param webView 触发webview控件
     * @param title   标题
     * @param content 提示内容
     * @param callback 按钮点击回调
     */
    public static void showAlertDialogForSingleBut(WebView webView, String title, String content,
                                                   final JsCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
        builder.setTitle(title);
        builder.setMessage(content);
        // Same as showAlertDialog but with only the confirm button. Closing by back or outside tap
        // gives the page no callback.
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    callback.onClickCallback();
                } catch (JsCallback.JsCallbackException e) {
                    e.printStackTrace();
                }
            }
        });
        // Because the dialog is cancelable, the callback is not guaranteed to fire.
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * 显示列表选择框
     *
     * @param webView 触发webview
     * @param title   标题
     * @param items   item项
     * @param callback 点击回调
     */
    public static void showAlertDialogForItems(WebView webView, String title,
                                               String items, final JsCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
        builder.setTitle(title);
        // Items arrive as one comma-separated string with no trimming or escaping, so a label
        // cannot itself contain a comma. For example, "A, B" yields "A" and " B", with the leading
        // space kept.
        final String[] itemTexts = items.split(",");
        builder.setItems(itemTexts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    // which is the tapped row's index into itemTexts, so the page gets the label
                    // and its position. Tapping the second row of "A,B,C" sends ("B", 1).
                    callback.onClickCallback(itemTexts[which], which);
                } catch (JsCallback.JsCallbackException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so only an item tap or the cancel button closes the list. Cancel sends
        // nothing to the page.
        builder.setCancelable(false);
        builder.create().show();
    }


    /**
     * 刷新当前页面
     *
     * @param webView     webPage控件
     * @param refreshPath 刷新地址
     */
    public static void refreshCurrentPage(WebView webView, String refreshPath) {

        // The path is loaded unchanged. It is not prefixed with the base request URL, so a
        // relative value is resolved by the WebView itself.
        webView.loadUrl(refreshPath);
    }

    /**
     * 显示唯一loadingDialodFragment
     *
     * @param webView        webPage控件
     * @param dialogContent  dialog内容
     * @param touchOutCancel 是否点击外面可取消
     */
    public static void showProgressDialog(WebView webView, String dialogContent, boolean touchOutCancel) {

        // One dialog at a time under the tag, so a single dismiss closes it.
        dismissProgressDialog(webView);
        // Without a FragmentActivity nothing is shown, though the dismiss above has already run.
        Context context = webView.getContext();
        if (context instanceof FragmentActivity) {
            FragmentTransaction tran =
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            ProgressDialogFragment progressDialogFragment =
                    ProgressDialogFragment.newInstance(dialogContent, touchOutCancel);
            // show() adds and commits the fragment under the same tag that dismissProgressDialog
            // searches for, so the two methods must keep that tag string identical.
            progressDialogFragment.show(tran, "progress.dialog");
        }
    }

    /**
     * dismiss 唯一loadingDialodFragment
     *
     * @param webView webPage控件
     */
    public static void dismissProgressDialog(WebView webView) {

        // Looks up the fragment by tag in the activity's support FragmentManager. If no dialog is
        // showing, or the context is not a FragmentActivity, the call does nothing.
        Context context = webView.getContext();
        if (context instanceof FragmentActivity) {
            Fragment fragment =
                    ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("progress.dialog");
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
            }
        }
    }


    /**
     * 显示标签对话框
     *
     * @param view     webPage控件
     * @param urls     地址列表（逗号分隔）
     * @param mainData 标题列表（逗号分隔）
     *
     * @throws Exception 当前页面不是AppCompatActivity时抛出
     */

    public static void showTabsDialog(WebView view, String urls, String mainData) throws Exception {
        Context context = view.getContext();
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            Bundle bundle = new Bundle();
            // Titles and URLs are paired by position. "A,B" with "u1,u2" gives tab A loading u1
            // and tab B loading u2. The two lengths are not compared here.
            String[] mainTitles = mainData.split(","); //以逗号分隔
            String[] mainUrls = urls.split(","); //以逗号分隔
            bundle.putStringArray(HybridTabsDialog.KEY_TAB_TITLES, mainTitles);
            bundle.putStringArray(HybridTabsDialog.KEY_TAB_URLS, mainUrls);
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction tran = manager.beginTransaction();
            // Any earlier tabs dialog under the tag is removed in the same transaction that shows
            // the new one, so at most one stays attached.
            Fragment fragment = manager.findFragmentByTag("hybrid.tabs.dialog");
            if (fragment != null) {
                tran.remove(fragment);
            }
            DialogFragment dialog = HybridTabsDialog.newInstance(bundle);
            dialog.setCancelable(true);
            dialog.show(tran, "hybrid.tabs.dialog");
        } else {
            // The exception is thrown back to the bridge caller instead of being logged, so the
            // page call fails when the host activity is not AppCompatActivity.
            throw new Exception("基类没有继承AppCompatActivity！");
        }
    }

    /**
     * 去app市场页 *
     */
    public static void goToMarket(WebView view) {
        // Opens a fixed title and address in HybridNewActivity through openNotclsNewpage.
        // openDesignatedApp also uses it as the fallback when a package is missing.
        openNotclsNewpage(view, "示例客户端", "http://app.example");
    }

    /**
     * 打开指定应用 *
     *
     * @param view        触发webview控件
     * @param packageName 应用包名
     */
    public static void openDesignatedApp(WebView view, String packageName) {
        // Delegates with null params, so KEY_TOOLBAR_PARAMS is put as null in the launch intent.
        openDesignatedApp(view, packageName, null);
    }

    /**
     * 打开指定应用并传参 *
     *
     * @param view        触发webview控件
     * @param packageName 应用包名
     * @param params      传递参数
     */
    public static void openDesignatedApp(WebView view, String packageName,
                                         String params) {

        Context context = view.getContext();
        // When the package is not installed, the user is sent to the market page rather than given
        // an error.
        if (isAppInstalled(context, packageName)) {
            Intent intent = context.getPackageManager().
                    getLaunchIntentForPackage(packageName);
            // A package without a launcher activity has no launch intent: nothing to open.
            if (intent == null) {
                return;
            }
            // params goes into the other app's launch intent under HybridNewActivity's key. It is
            // null when called through the two-argument overload.
            intent.putExtra(HybridNewActivity.KEY_TOOLBAR_PARAMS, params);
            IntentUtils.getInstance().startActivity(context, intent);
        } else {
            goToMarket(view);
        }

    }

    /**
     * A package counts as installed only when getPackageInfo finds it. NameNotFoundException means
     * false; no flags are requested because only existence matters.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 收藏or取消收藏 *
     *
     * @param view     触发webview控件
     * @param newId    资讯ID
     * @param title    资讯标题
     * @param url      资讯修连接
     * @param dataType n,y
     */
    public static void newsCollectOrCancal(final WebView view, String dataType, String newId, String title, String url,
                                           final JsCallback callback) {

        // dataType chooses the action: "y" adds a favourite, "n" removes one. Any other value,
        // including null, sends no request and never calls the callback.
        if ("y".equals(dataType)) { //收藏
            NewsCollextRequest requestBean = new NewsCollextRequest();
            // Logged-out users are sent with an empty username instead of being blocked.
            requestBean.username = App.getInstance().isLogin() ? App.getInstance().getLoginInfo().UserName : "";
            requestBean.NewId = newId;
            // The page sends the title URL-encoded. The one-argument decode uses the platform
            // default charset and turns "+" into a space, so "Hello%20World" and "Hello+World"
            // both become "Hello World".
            requestBean.Title = URLDecoder.decode(title);
            requestBean.Url = url;
            App.getInstance().requestJsonDataPost(view.getContext(), requestBean,
                    new Response.Listener<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response) {
                            try {
                                // The callback runs before the toast inside the same try, so if
                                // the page callback throws, the success toast is skipped.
                                callback.onClickCallback("success");
                                showToast(view, "收藏成功");
                            } catch (JsCallback.JsCallbackException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                // Failure is reported as an empty string. The page tells the
                                // outcomes apart only by "success" versus "".
                                callback.onClickCallback("");
                                showToast(view, "操作失败");
                            } catch (JsCallback.JsCallbackException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else if ("n".equals(dataType)) { //取消收藏
            // Removal sends only the item id, through a GET request. Title, url and the login name
            // play no part.
            NewsCollextDeteleRequest requestBean = new NewsCollextDeteleRequest();
            requestBean.newId = newId;
            App.getInstance().requestJsonDataGet(view.getContext(), requestBean,
                    new Response.Listener<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response) {
                            try {
                                callback.onClickCallback("success");
                                showToast(view, "取消收藏成功");
                            } catch (JsCallback.JsCallbackException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                callback.onClickCallback("");
                                showToast(view, "操作失败");
                            } catch (JsCallback.JsCallbackException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    /**
     * 显示文件选择器
     */
    public static void openFilePicker(WebView view, JsCallback jsCallback) {
        Context context = view.getContext();
        if (null != context && context instanceof Activity) {
            // The callback is stored on HybridNewActivity before the picker starts. The picker
            // reports back through the activity result for REQUEST_FILE_PICKER, not through this
            // method, so the callback must be in place first.
            HybridNewActivity.setJsCallback(jsCallback);
            new MaterialFilePicker()
                    .withActivity((Activity) context)
                    .withRequestCode(HybridNewActivity.REQUEST_FILE_PICKER)
                    .withHiddenFiles(false) // 不显示隐藏文件和文件夹
                    .start();
        }
    }

    public static void uploadFiles(final WebView view, final JsCallback jsCallback, boolean uploadType, String dialogContent,
                                   String url, String reqParamsJsonString, String paths) {
        Context context = view.getContext();
        // The dialog is always created but shown only when uploadType is true. Every later dismiss
        // checks isShowing, so a hidden dialog is never dismissed.
        final ProgressDialog pro = new ProgressDialog(context);
        if (uploadType) {
            pro.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pro.setMessage(dialogContent);
            pro.setCancelable(false);
            pro.show();
        }
        try {
            PostFormBuilder postFormBuilder = OkHttpUtils.post();
            // reqParamsJsonString must be a JSON object. Each value becomes a text form field
            // through getString, so {"uid":5} sends uid=5. Malformed JSON jumps to the
            // JSONException handler before any request is sent.
            JSONObject paramsObject = new JSONObject(reqParamsJsonString);
            Iterator<String> paramKeys = paramsObject.keys();
            while (paramKeys.hasNext()) {
                String key = paramKeys.next();
                postFormBuilder.addParams(key, paramsObject.getString(key));
            }

            // Every comma-separated path becomes its own multipart part named "file", using the
            // file's own name. "/a/x.jpg,/a/y.jpg" sends two "file" parts, x.jpg and y.jpg.
            // Whether the files exist is not checked here.
            String[] arrPaths = paths.split(",");
            for (String path : arrPaths) {
                File file = new File(path);
                postFormBuilder.addFile("file", file.getName(), file);
            }
            // Only absolute http or https URLs are used as given. Anything else is appended to the
            // stored base URL with concat, which adds no separator, so either the base must end
            // with "/" or url must start with one.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                String requestUrl = getBaseRequestUrl(view);
                postFormBuilder.url(requestUrl.concat(url));
            } else {
                postFormBuilder.url(url);
            }

            RequestCall requestCall = postFormBuilder.build();
            // The connect timeout is 120 × 1000 = 120000 ms, two minutes, to allow for large
            // multipart uploads.
            requestCall.connTimeOut(120 * 1000L);
            requestCall.execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    try {
                        if (pro.isShowing())
                            pro.dismiss();
                        // The exception message goes to the page as the result and may be null.
                        // The page has no separate error channel here.
                        jsCallback.onClickCallback(e.getMessage());
                    } catch (JsCallback.JsCallbackException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        if (pro.isShowing())
                            pro.dismiss();
                        // All double quotes in the server's reply become single quotes before it
                        // reaches the page. {"ok":1} arrives as {'ok':1}.
                        jsCallback.onClickCallback(response.replaceAll("\"", "'"));
                    } catch (JsCallback.JsCallbackException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            // On bad parameter JSON no request is made. The dialog is closed and the page receives
            // the parser's message through the same callback that success uses.
            e.printStackTrace();
            if (pro.isShowing())
                pro.dismiss();
            try {
                jsCallback.onClickCallback(e.getMessage());
            } catch (JsCallback.JsCallbackException ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * 打开相机拍照
     *
     * @param webView
     */
    public static void openCamera(WebView webView, final JsCallback jsCallback) {

        Context context = webView.getContext();
        // CameraUtil calls back with the compressed photo files. Each one is described by name,
        // size in bytes from File.length and absolute path.
        CameraUtil.startOpenCamera(context, new CameraUtil.OnPhotoSelectorListener() {
            @Override
            public void onCompletedCompressPhoto(List<File> result) {

                try {
                    JSONArray jsonArray = new JSONArray();
                    for (File file : result) {
                        JSONObject fileObject = new JSONObject();
                        fileObject.put("name", file.getName());
                        fileObject.put("size", file.length());
                        fileObject.put("path", file.getAbsolutePath());
                        jsonArray.put(fileObject);
                    }
                    // quoteReplacement("\\") gives the regex for a single backslash, so every
                    // backslash is removed. The org.json serialiser writes "/" as "\/", and this
                    // turns "\/sdcard\/a.jpg" back into "/sdcard/a.jpg", though it also strips any
                    // other escape.
                    String jsonResult = jsonArray.toString().replaceAll(Matcher.quoteReplacement("\\"), "");
                    // Double quotes become single quotes. The page receives, for example,
                    // [{'name':'a.jpg','size':2048,'path':'/sdcard/a.jpg'}].
                    jsCallback.onClickCallback(jsonResult.replaceAll("\"", "'"));
                } catch (JSONException | JsCallback.JsCallbackException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompressFailure(Throwable e) {

            }
        });
    }

    /**
     * 显示图片拾取器
     *
     * @param webView 相册容器
     */
    public static void openAlbum(WebView webView, final JsCallback jsCallback) {
        Context context = webView.getContext();
        // Uses CameraUtil's default picker options and sends selected files in the same JSON
        // format as openCamera.
        CameraUtil.openPhoto(context, new CameraUtil.OnPhotoSelectorListener() {
            @Override
            public void onCompletedCompressPhoto(List<File> result) {

                try {
                    // Builds one JSON object per file with name, byte size and absolute path, as
                    // openCamera does.
                    JSONArray jsonArray = new JSONArray();
                    for (File file : result) {
                        JSONObject fileObject = new JSONObject();
                        fileObject.put("name", file.getName());
                        fileObject.put("size", file.length());
                        fileObject.put("path", file.getAbsolutePath());
                        jsonArray.put(fileObject);
                    }
                    // Strips backslashes so escaped slashes in paths become plain "/", then turns
                    // quotes to single quotes as in openCamera.
                    String jsonResult = jsonArray.toString().replaceAll(Matcher.quoteReplacement("\\"), "");
                    jsCallback.onClickCallback(jsonResult.replaceAll("\"", "'"));
                } catch (JSONException | JsCallback.JsCallbackException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompressFailure(Throwable e) {

            }
        });
    }

    /**
     * 显示图片拾取器
     *
     * @param webView 相册容器
     */
    public static void openAlbum(WebView webView, final JsCallback jsCallback, String maxNum) {
        Context context = webView.getContext();
        FunctionOptions.Builder builder = new FunctionOptions.Builder()
                .setType(1)
                .setCompress(true)
                .setCompressFlag(1)
                .setEnableCrop(false)
                .setEnablePreview(true)
                .setCheckNumMode(true);
        // maxNum "1" switches the select mode instead of setting a count. Any other value is
        // parsed as the maximum, so "9" allows up to nine. A non-numeric or null maxNum throws
        // NumberFormatException before the picker opens.
        if ("1".equals(maxNum)) {
            builder.setSelectMode(2);
        } else {
            builder.setMaxSelectNum(Integer.parseInt(maxNum));
        }
        FunctionOptions options = builder.create();
        CameraUtil.openPhoto(context, options, new CameraUtil.OnPhotoSelectorListener() {
            @Override
            public void onCompletedCompressPhoto(List<File> result) {

                try {
                    JSONArray jsonArray = new JSONArray();
                    for (File file : result) {
                        JSONObject fileObject = new JSONObject();
                        fileObject.put("name", file.getName());
                        fileObject.put("size", file.length());
                        fileObject.put("path", file.getAbsolutePath());
                        jsonArray.put(fileObject);
                    }
                    // Same backslash stripping and quote swap as openCamera, giving the page a
                    // single-quoted JSON array of name, size and path.
                    String jsonResult = jsonArray.toString().replaceAll(Matcher.quoteReplacement("\\"), "");
                    jsCallback.onClickCallback(jsonResult.replaceAll("\"", "'"));
                } catch (JSONException | JsCallback.JsCallbackException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCompressFailure(Throwable e) {

            }
        });
    }

    /**
     * 显示高级预览图片
     *
     * @param webView  webPage控件
     * @param imageUrl 图片路径
     */
    public static void openBigPicture(WebView webView, String imageUrl) {

        Context context = webView.getContext();
        ImagePreviewDialog dialogFragment = ImagePreviewDialog.newInstance(imageUrl);
        // A freshly created fragment has no tag yet, so the class's simple name is normally used.
        // Repeated calls add more dialogs under that same tag.
        String tag = dialogFragment.getTag() != null ? dialogFragment.getTag() :
                dialogFragment.getClass().getSimpleName();
        // The context is cast without a check. A WebView hosted outside an AppCompatActivity
        // throws ClassCastException here.
        dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), tag);
    }

    /**
     * 打开原生播放器
     *
     * @param webView webPage控件
     * @param title   标题
     * @param fnId    资讯ID
     * @param urlPath 视频播放路径
     */
    public static void openNativeVideoPlayer(WebView webView, String title, String fnId, String urlPath) {

        Intent intent = new Intent(webView.getContext(), JSVideoPlayerActivity.class);
        // The extra keys "t", "p" and "u_p" must match the names JSVideoPlayerActivity reads.
        intent.putExtra("t", title);
        intent.putExtra("p", fnId);
        intent.putExtra("u_p", urlPath);
        webView.getContext().startActivity(intent);
    }


    /**
     * 查看作文
     *
     * @param webView webPage控件
     * @param taskId  作文ID
     */
    public static void openNativeZuoWenList(WebView webView, String taskId) {

        Intent intent = new Intent(webView.getContext(), ZuoWenMyListActivity.class);
        // The id is passed under the extra key "appId", which is the key ZuoWenMyListActivity is
        // expected to read.
        intent.putExtra("appId", taskId);

        webView.getContext().startActivity(intent);
    }

    /**
     * 设置基础请求url
     *
     * @param context 上下文环境
     * @param params  基础请求地址
     */
    public static void setBaseRequestUrl(Context context, String params) {
        SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(context);
        // Writes the key that getBaseRequestUrl reads. apply() persists in the background, but
        // later reads in this process see the new value at once.
        sf.edit().putString("com.dorrevex.library.hybrid.BASEREQUESTURL", params).apply();
    }

    /**
     * get当前登录用户信息
     *
     * @param ctx 上下文
     *
     * @return URL编码后的登录信息json字符串
     */
    public static String getCurrentUserInfo(Context ctx) {

        String userInfo = "";
        if (App.getInstance().isLogin()) {
            // fastjson serialises the whole login info object. When logged out, the empty string
            // is returned.
            userInfo = JSON.toJSONString(App.getInstance().getLoginInfo());
        }
        // URL-encodes the JSON so braces and quotes travel as percent escapes; for example "{"
        // becomes "%7B". The one-argument encode uses the platform default charset.
        return URLEncoder.encode(userInfo);
    }

    /**
     * get当前登录用户信息
     *
     * @param webView 上下文
     *
     * @return 登录信息json字符串
     */
    public static String getCurrentUserInfo(WebView webView) {

        String userInfo = "";
        if (App.getInstance().isLogin()) {
            userInfo = JSON.toJSONString(App.getInstance().getLoginInfo());
        }
        // Unlike the Context overload, this returns the raw JSON without URL encoding.
        return userInfo;
    }

    /**
     * get基础请求url
     *
     * @param ctx 触发的上下文
     *
     * @return 基础请求url
     */
    public static String getBaseRequestUrl(WebView ctx) {
        Context context = ctx.getContext();
        final SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(context);
        // When setBaseRequestUrl has never run, the string resource is returned instead.
        // uploadFiles would then use it as the prefix for relative URLs.
        return sf.getString("com.dorrevex.library.hybrid.BASEREQUESTURL",
                context.getResources().getString(R.string.notfound_baserequesturl));
    }

    /**
     * 下载文件，以当前时间作为附件ID
     *
     * @param view webview控件
     * @param name 文件名
     * @param path 下载地址
     */
    public static void downloadFile(WebView view, String name, String path) {
        // The id is SystemClock.uptimeMillis, milliseconds since boot, not wall-clock time. Two
        // calls within the same millisecond get the same id.
        downloadFile(view, String.valueOf(SystemClock.uptimeMillis()), name, path);
    }

    /**
     * 下载文件
     *
     * @param view webview控件
     * @param id   附件ID
     * @param name 文件名
     * @param path 下载地址
     */
    public static void downloadFile(WebView view, String id, String name, String path) {
        AttachEntity entity = new AttachEntity();
        entity.id = id;
        entity.name = name;
        entity.path = path;
        // The attachment is handed to DownloadReceiver with a null third argument.
        DownloadReceiver.sendDownloadRec(view.getContext(), entity, null);
    }

    /**
     * 打开表单页面
     *
     * @param ctx   触发的上下文
     * @param title 标题
     * @param url   地址
     */
    public static void openFormPage(WebView ctx, String title, String url) {

        Context context = ctx.getContext();
        // Always opens HybridNewActivity with only a title and URL. Unlike openNotclsNewpage, no
        // params extra is set.
        Intent intent = new Intent(context, HybridNewActivity.class);
        intent.putExtra(HybridNewActivity.KEY_TOOLBAR_TITLE, title);
        intent.putExtra(HybridNewActivity.KEY_TOOLBAR_URL, url);
        IntentUtils.getInstance().startActivity(context, intent);
    }

    /**
     * 根据类反射打开新页面
     *
     * @param ctx       触发的上下文
     * @param className 反射类名
     * @param title     标题
     * @param url       地址
     */
    public static void openNewpage(WebView ctx, String className, String title,
                                   String url) {

        openNewpage(ctx, className, title, url, null, false);
    }

    /**
     * 根据类反射打开新页面
     *
     * @param ctx           触发的上下文
     * @param className     反射类名
     * @param title         标题
     * @param url           地址
     * @param finishCurrent 是否关闭当前页面
     */
    public static void openNewpage(WebView ctx, String className, String title,
                                   String url, boolean finishCurrent) {

        openNewpage(ctx, className, title, url, null, finishCurrent);
    }

    /**
     * 根据类反射打开新页面
     *
     * @param ctx       触发的上下文
     * @param className 反射类名
     * @param title     标题
     * @param url       地址
     * @param params    传递参数
     * @param finishCur 是否关闭当前页面
     */
    public static void openNewpage(WebView ctx, String className, String title,
                                   String url, String params, boolean finishCur) {
        try {
            Context context = ctx.getContext();
            // className must be a fully qualified name in the app. An unknown name is caught
            // below, nothing opens, and the current page stays even if finishCur was true.
            Class<?> cls = Class.forName(className);
            Intent intent = new Intent(context, cls);
            intent.putExtra(
                    HybridNewActivity.KEY_TOOLBAR_TITLE, title);
            intent.putExtra(
                    HybridNewActivity.KEY_TOOLBAR_URL, url);
            // The params extra is added only when non-null, so the receiving page can tell "no
            // params" from an empty string.
            if (params != null) {
                intent.putExtra(
                        HybridNewActivity.KEY_TOOLBAR_PARAMS, params);
            }
            IntentUtils.getInstance().startActivity(context, intent);
            // The current page finishes only after the new one is started, and only when the
            // context is an Activity.
            if (context instanceof Activity && finishCur) {
                ((Activity) context).finish();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开新页面，基础容器类
     *
     * @param ctx   触发的上下文
     * @param title 标题
     * @param url   地址
     */
    public static void openNewpage(WebView ctx, String title, String url) {

        // Goes through the reflective path with HybridNewActivity's fully qualified name as the
        // class.
        openNewpage(ctx, "com.dorrevex.library.hybrid.actions.HybridNewActivity", title, url);
    }

    /**
     * 认证、绑定等管理界面去向
     *
     * @param ctx   触发的上下文
     * @param title 标题
     * @param url   地址
     */
    public static void openNotclsNewpage(WebView ctx, String title, String url) {
        // Delegates with null params, so no KEY_TOOLBAR_PARAMS extra is added.
        openNotclsNewpage(ctx, title, url, null);
    }

    /**
     * 认证、绑定等管理界面去向，带传递参数
     *
     * @param ctx    触发的上下文
     * @param params 传递参数
     * @param title  标题
     * @param url    地址
     */
    public static void openNotclsNewpage(WebView ctx, String title, String url, String params) {

        Context context = ctx.getContext();
        // Targets HybridNewActivity directly rather than by reflection, so there is no
        // ClassNotFoundException path and the current page is never finished.
        Intent intent = new Intent(context, HybridNewActivity.class);
        intent.putExtra(
                HybridNewActivity.KEY_TOOLBAR_TITLE, title);
        intent.putExtra(
                HybridNewActivity.KEY_TOOLBAR_URL, url);
        if (params != null) {
            intent.putExtra(
                    HybridNewActivity.KEY_TOOLBAR_PARAMS, params);
        }
        IntentUtils.getInstance().startActivity(context, intent);
    }

    /**
     * 打开视频播放器
     *
     * @param ctx   触发的上下文
     * @param title 标题
     * @param url   地址
     */
    public static void openVideoPlayerPage(WebView ctx, String title, String url) {

        Context context = ctx.getContext();
        Intent intent = new Intent(context, H5VideoPlayerActivity.class);
        // The video page reuses HybridNewActivity's title and URL keys, so H5VideoPlayerActivity
        // reads the same extra names.
        intent.putExtra(HybridNewActivity.KEY_TOOLBAR_TITLE, title);
        intent.putExtra(HybridNewActivity.KEY_TOOLBAR_URL, url);
        IntentUtils.getInstance().startActivity(context, intent);
    }

    /**
     * 登出到登录界面
     *
     * @param wv 触发的上下文
     */
    public static void goToLogin(WebView wv) {
        // Starts LoginActivity with no flags. Pages already open stay on the back stack, and no
        // logout state is cleared here.
        wv.getContext().startActivity(new Intent(wv.getContext(), LoginActivity.class));
    }


    /**
     * 关闭所有页面，回到主页
     *
     * @param view
     */
    public static void goHomePage(WebView view) {

        // The WebView is unused. Closing pages is left entirely to
        // ActivityManager.finishActivitys.
        ActivityManager.finishActivitys();
    }


    /**
     * 获取设备用户标识（IMSI）
     *
     * @param view webview控件
     *
     * @return 用户标识
     */
    public static String getDeviceIMEI(WebView view) {
        Context ctx = view.getContext();
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId returns the SIM subscriber ID, or null when unavailable. Without the
        // phone-state permission the platform throws SecurityException.
        return tm.getSubscriberId();
    }

    /**
     * dispath分享
     *
     * @param vw    webview控件
     * @param link  分享连接
     * @param title 分享标题
     * @param text  分享内容
     * @param icon  分享图标
     */
    @Deprecated
    public static void goShare(WebView vw, String link, String title, String text, String icon) {

        Context context = vw.getContext();
        ShareHelper helper = new ShareHelper();
        // Forwards the arguments to ShareHelper in the order title, text, icon, link, which
        // differs from this method's own order.
        helper.shareImageUrl(context, title, text, icon, link);
    }

    /**
     * 清除Cookies
     *
     * @param webView webview控件
     */
    public static void clearCookies(WebView webView) {
        clearCookies(webView.getContext());
    }

    /**
     * 清除cookies
     *
     * @param context 操作的上下文
     */
    public static void clearCookies(Context context) {
        // CookieSyncManager.getInstance throws IllegalStateException unless createInstance ran
        // first, so the sync call below depends on this line.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        // sync pushes the removal to persistent storage rather than waiting for the periodic
        // flush.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 获取登录的状态
     *
     * @param webView
     */
    public static String getLoginState(WebView webView) {
        // The page receives the strings "yes" or "no", not a boolean.
        return (App.getInstance().isLogin()) ? "yes" : "no";

    }

    /**
     * 获取app-user-token
     *
     * @param webView
     */
    public static void getAppUserToken(WebView webView, final JsCallback jsCallback) {

        // A logged-out user is sent to the login page and the callback is never called, so the
        // page must handle receiving no token.
        if (!App.getInstance().isLogin()) {
            webView.getContext().startActivity(new Intent(webView.getContext(), LoginActivity.class));
            return;
        }
        // The refreshed token goes to the page as a plain string. If delivery throws, the page is
        // notified through onClickCallError instead.
        AppTokenHelper.refreshLoginToken(new AppTokenHelper.TokenCallback() {
            @Override
            public void getToken(String token) {
                try {
                    jsCallback.onClickCallback(token);
                } catch (JsCallback.JsCallbackException e) {
                    e.printStackTrace();
                    // onClickCallError is the fallback path whenever the token itself could not be
                    // delivered.
                    jsCallback.onClickCallError();
                }
            }
        });
    }

    /**
     * 获取模块应用独立的app-token
     *
     * @param webView
     */
    public static void getModelAppToken(WebView webView, final JsCallback jsCallback, String appId) {
        if (!App.getInstance().isLogin()) {
            webView.getContext().startActivity(new Intent(webView.getContext(), LoginActivity.class));
            return;
        }
        // The token is requested for the given appId and delivered with the same error fallback as
        // getAppUserToken.
        AppTokenHelper.getAppToken(appId, new AppTokenHelper.TokenCallback() {
            @Override
            public void getToken(String token) {
                try {
                    jsCallback.onClickCallback(token);
                } catch (JsCallback.JsCallbackException e) {
                    e.printStackTrace();
                    jsCallback.onClickCallError();
                }
            }
        });
    }

    /**
     * 保存浏览记录（仅登录后）
     *
     * @param webView
     */
    public static void SaveBrowseRecord(WebView webView, String clickType, String appType, String appId,
                                        String title, String url, String catalogName, String categoryId, String aimId) {

        // Nothing is recorded for logged-out users, and the page gets no signal either way.
        if (!App.getInstance().isLogin()) {
            return;
        }
        BrowseRecordHelper helper = new BrowseRecordHelper();
        // Arguments are forwarded in a different order from this method's parameters: categoryId
        // and aimId come before catalogName, which moves to the end.
        helper.saveBrowseRecord(webView.getContext(), clickType, appType, appId, title, url, categoryId, aimId, catalogName);
    }

    /**
     * 完成当前页面
     *
     * @param view
     */
    public static void finishNowPage(WebView view) {
        ((Activity) view.getContext()).finish();
    }
}
