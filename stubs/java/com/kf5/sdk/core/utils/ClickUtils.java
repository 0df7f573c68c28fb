/*
 * Stand-in for the customer-service SDK's ClickUtils: debounces repeated taps on one view.
 */
package com.kf5.sdk.core.utils;

import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;

public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static WeakReference<View> lastView = new WeakReference<>(null);
    private static long lastClickTime;

    /**
     * True for a second tap on the same view within half a second of the previous one.
     */
    public static boolean isInvalidClick(View view) {
        long now = SystemClock.elapsedRealtime();
        boolean invalid = lastView.get() == view && now - lastClickTime < MIN_CLICK_INTERVAL;
        lastView = new WeakReference<>(view);
        lastClickTime = now;
        return invalid;
    }
}
