/*
 * Stand-in for the customer-service SDK engine's Base64Encoder: standard Base64 of a string's
 * UTF-8 bytes, on one line.
 */
package com.kf5Engine.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Encoder {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
