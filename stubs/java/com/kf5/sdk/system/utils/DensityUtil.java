package com.kf5.sdk.system.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the customer-service SDK's chat helpers: file kinds by extension and message times.
 */
public class DensityUtil {
    public static boolean isImage(String type) {
        return com.kf5.sdk.common.utils.DensityUtil.isImage(type);
    }

    public static boolean isAMR(String type) {
        return "amr".equalsIgnoreCase(type);
    }

    /** A time in seconds, as the chat shows it. */
    public static String getAllTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
