// Stand-in for okhttputils (com.zhy.http.okhttp): request builders over one shared OkHttp client.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient client;

    private OkHttpUtils() {
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /** A POST of form fields and files. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
