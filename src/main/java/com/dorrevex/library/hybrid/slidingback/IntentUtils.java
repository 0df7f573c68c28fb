/*
 * Starts activities through one shared instance. It adds the new-task flag when the context is not
 * an Activity, because starting an activity from such a context requires that flag.
 */
package com.dorrevex.library.hybrid.slidingback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class IntentUtils {

    private static final IntentUtils instance = new IntentUtils();

    public static IntentUtils getInstance() {
        return instance;
    }

    /**
     * 打开页面；非Activity的上下文在新任务中打开
     */
    public void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
