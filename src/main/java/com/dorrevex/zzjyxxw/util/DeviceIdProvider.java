package com.dorrevex.zzjyxxw.util;

import android.os.Build;

import java.util.UUID;

/**
 * An id for this device that needs no permission: the same on every call, built from the build
 * properties.
 */
public class DeviceIdProvider {

    public static String getPesudoUniqueID() {
        String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        String serial = Build.FINGERPRINT + Build.HARDWARE;
        return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
    }
}
