/*
 * Keeps a static list of live screens so that all of them can be closed together. Screens add and
 * remove themselves, and finishActivitys finishes every one and then empties the list.
 */
package com.dorrevex.zzjyxxw.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live BaseActivity screens, so that all of them can be closed at once (before the main screen
 * is started anew).
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishActivitys() {
        // Looping over a copy means a removeActivity call made while screens finish cannot break
        // the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared straight away rather than waiting for each screen to remove itself.
        activities.clear();
    }
}
