package com.dorrevex.zzjyxxw.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Starts Umeng analytics (the app key comes from the manifest). Every screen calls initUMeng, so
 * only the first call does the work.
 */
public class UmengHelper {

    private static boolean initialized;

    public static void initUMeng(Context context) {
        if (initialized) {
            return;
        }
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        initialized = true;
    }
}
