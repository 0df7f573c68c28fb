/*
 * Stand-in for the customer-service SDK's core ToastUtils: a short toast.
 */
package com.kf5.sdk.core.utils;

import android.content.Context;

public class ToastUtils {

    public static void showToast(Context context, String text) {
        com.kf5.sdk.common.utils.ToastUtils.showToast(context, text);
    }
}
