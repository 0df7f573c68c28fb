package com.kf5.sdk.common.utils;

import android.content.Context;

/**
 * Stand-in for the customer-service SDK's display helper; here only what MaskImage calls.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
