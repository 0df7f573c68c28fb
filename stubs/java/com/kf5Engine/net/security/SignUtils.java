/*
 * Stand-in for the customer-service SDK engine's SignUtils: signs a request's time stamp, so the
 * help desk can tell that the "time" header comes from the SDK. The signature is the lower-case
 * hex MD5 of the time in seconds followed by the SDK's signing salt.
 */
package com.kf5Engine.net.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    private static final String SIGN_SALT = "kf5-sdk-android";

    public static String sign(long time) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((time + SIGN_SALT).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
