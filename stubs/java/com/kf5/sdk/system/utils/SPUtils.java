package com.kf5.sdk.system.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the customer-service SDK's preferences: the chat server's address and the user
 * the SDK knows (phone and name). init must run first (at the app's start); clearSP forgets them
 * all (at logout).
 */
public class SPUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("kf5_sdk", Context.MODE_PRIVATE);
    }

    public static void clearSP() {
        if (sp != null) {
            sp.edit().clear().apply();
        }
    }

    public static void saveChatUrl(String url) {
        sp.edit().putString("chat_url", url).apply();
    }

    public static String getChatUrl() {
        return sp == null ? "" : sp.getString("chat_url", "");
    }

    public static void saveUserPhone(String phone) {
        sp.edit().putString("user_phone", phone).apply();
    }

    public static String getUserPhone() {
        return sp == null ? "" : sp.getString("user_phone", "");
    }

    public static void saveUserName(String name) {
        sp.edit().putString("user_name", name).apply();
    }

    public static String getUserName() {
        return sp == null ? "" : sp.getString("user_name", "");
    }
}
