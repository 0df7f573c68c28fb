/*
 * Keeps a static list of live hybrid pages in creation order, added in onCreate and removed in
 * onDestroy, so finishActivitys can close all of them at once.
 */
package com.dorrevex.library.hybrid.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * hybrid页面栈：页面创建时加入、销毁时移除
 */
public class ActivityManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有hybrid页面（回到主页）
     */
    public static void finishActivitys() {
        // Loops over a copy, so the list can change while the loop runs. Pages already finishing
        // are skipped. The list is emptied right away rather than waiting for each onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
