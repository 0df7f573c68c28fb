/*
 * Stand-in for the customer-service SDK's ImageBase: image addresses for its image loader, a path
 * or a resource id wrapped in a scheme ("file://...", "drawable://...").
 */
package com.kf5.sdk.im.expression.utils;

import android.content.Context;

public class ImageBase {

    public static String getImagePath(Scheme scheme, Context context, String path) {
        return scheme.wrap(path);
    }

    public enum Scheme {
        FILE("file"), DRAWABLE("drawable");

        private final String prefix;

        Scheme(String scheme) {
            prefix = scheme + "://";
        }

        public String wrap(String path) {
            return prefix + path;
        }

        public boolean belongsTo(String uri) {
            return uri != null && uri.startsWith(prefix);
        }

        public String crop(String uri) {
            return uri.substring(prefix.length());
        }
    }
}
