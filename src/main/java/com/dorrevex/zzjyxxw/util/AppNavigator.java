package com.dorrevex.zzjyxxw.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.activity_news.ActivityBlogsHome;
import com.dorrevex.zzjyxxw.activity_news.NewsMyLikeActivity;
import com.dorrevex.zzjyxxw.activity_video.VideoDemoActivity;
import com.dorrevex.zzjyxxw.responsebean.AppModelBean;
import com.dorrevex.zzjyxxw.responsebean.AppModelClicktype3UrlResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Opens the app modules of the home, service and personal-centre screens, and helps with URLs and
 * the font scale.
 */
public class AppNavigator {

    /**
     * Appends key=value (the value URL-encoded) after "?" when url has no query yet, else after
     * "&". For example ("a?x=1", "token", "t") gives "a?x=1&token=t".
     */
    public static String addParamsValue(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        String encoded = "";
        if (value != null) {
            try {
                encoded = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encoded = value;
            }
        }
        String separator = "&";
        if (!url.contains("?")) {
            separator = "?";
        } else if (url.endsWith("?") || url.endsWith("&")) {
            separator = "";
        }
        return url + separator + key + "=" + encoded;
    }

    /**
     * Sets the font scale of the context's resources; layouts inflated afterwards use it.
     */
    public static void initFontScale(Context context, float scale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = scale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Clicktype "1" opens the module's page, "2" the native screen its AppType names ("4" blogs,
     * "1" video catalogs, "2" news favourites), "3" another app.
     */
    public static void appModelTo(Context context, AppModelBean model) {
        if ("2".equals(model.Clicktype)) {
            openNativeModel(context, model);
        } else if ("3".equals(model.Clicktype)) {
            openOtherApp(context, model);
        } else {
            openPageModel(context, model);
        }
    }

    /**
     * A personal-centre entry opens its UserCenterUrl (else its Url) titled UserTitle, the way
     * UserCenterOpenType says (the Clicktype values).
     */
    public static void appModelToUserCenter(Context context, AppModelBean model) {
        AppModelBean entry = new AppModelBean();
        entry.AppID = model.AppID;
        entry.AppType = model.AppType;
        entry.Clicktype = TextUtils.isEmpty(model.UserCenterOpenType) ? model.Clicktype : model.UserCenterOpenType;
        entry.Url = TextUtils.isEmpty(model.UserCenterUrl) ? model.Url : model.UserCenterUrl;
        entry.Name = TextUtils.isEmpty(model.UserTitle) ? model.Name : model.UserTitle;
        appModelTo(context, entry);
    }

    /**
     * A logged-in user's page gets the module's app token as "token".
     */
    private static void openPageModel(final Context context, final AppModelBean model) {
        if (!App.getInstance().isLogin() || TextUtils.isEmpty(model.AppID)) {
            App.startBaseWebViewActivity(context, model.Name, model.Url);
            return;
        }
        AppTokenHelper.getAppToken(model.AppID, new AppTokenHelper.TokenCallback() {
            @Override
            public void getToken(String token) {
                App.startBaseWebViewActivity(context, model.Name, addParamsValue(model.Url, "token", token));
            }
        });
    }

    private static void openNativeModel(Context context, AppModelBean model) {
        Class<?> screen;
        if ("4".equals(model.AppType)) {
            // every blog screen reads the blog module's id from this preference
            SPUtils.put(context, "blog_app_id", model.AppID);
            screen = ActivityBlogsHome.class;
        } else if ("1".equals(model.AppType)) {
            screen = VideoDemoActivity.class;
        } else if ("2".equals(model.AppType)) {
            screen = NewsMyLikeActivity.class;
        } else {
            openPageModel(context, model);
            return;
        }
        context.startActivity(new Intent(context, screen));
    }

    /**
     * Url holds the JSON of AppModelClicktype3UrlResponse: the app named "android" is launched
     * when installed, else "androidurl" is opened.
     */
    private static void openOtherApp(Context context, AppModelBean model) {
        AppModelClicktype3UrlResponse urls = JSON.parseObject(model.Url, AppModelClicktype3UrlResponse.class);
        if (urls == null) {
            return;
        }
        Intent launch = TextUtils.isEmpty(urls.android) ? null
                : context.getPackageManager().getLaunchIntentForPackage(urls.android);
        if (launch != null) {
            context.startActivity(launch);
        } else {
            App.startBaseWebViewActivity(context, model.Name, urls.androidurl);
        }
    }
}
