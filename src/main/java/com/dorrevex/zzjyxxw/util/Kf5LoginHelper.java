package com.dorrevex.zzjyxxw.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.kf5.sdk.R;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.kf5.sdk.system.utils.SPUtils;

/**
 * Joins the app to the customer-service SDK: set up at the app's start, the user made known to it
 * at the first customer-service visit after each login, and its chat opened.
 */
public class Kf5LoginHelper {
    private static final String PREFS = "kf5_login";
    private static final String KEY_LOGIN = "is_login";

    /** The chat server's address: the system property kf5.chat.url, else the string kf5_chat_url. */
    private static String chatUrl;

    public static void init(Context context) {
        SPUtils.init(context);
        chatUrl = System.getProperty("kf5.chat.url", context.getString(R.string.kf5_chat_url));
    }

    /**
     * Makes the user known to the SDK by phone and nick name, unless that was done since the last
     * setKF5Login(false), then opens the chat.
     */
    public static void login(Activity activity, String mobile, String nickName) {
        if (!activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_LOGIN, false)) {
            SPUtils.saveChatUrl(chatUrl);
            SPUtils.saveUserPhone(mobile);
            SPUtils.saveUserName(nickName == null ? "" : nickName);
            setKF5Login(activity, true);
        }
        activity.startActivity(new Intent(activity, KF5ChatActivity.class));
    }

    /** false makes the next login make the user known again (at the app's logout). */
    public static void setKF5Login(Context context, boolean login) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_LOGIN, login).apply();
    }
}
