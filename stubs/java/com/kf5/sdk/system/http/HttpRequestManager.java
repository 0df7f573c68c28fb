/*
 * Stand-in for the customer-service SDK's HTTP layer: sends help-desk requests over OkHttp with
 * the signed headers of app.header.RequestHeaders for UrlConfig's app id. The callback runs on
 * OkHttp's thread: onSuccess with the body of a 2xx reply, onFailure otherwise.
 */
package com.kf5.sdk.system.http;

import com.kf5.sdk.core.utils.UrlConfig;

import java.io.IOException;
import java.util.Map;

import app.header.RequestHeaders;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void sendGetRequest(String url, Map<String, String> params, RequestCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onFailure("invalid url: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(builder.build()), callback);
    }

    public static void sendPostRequest(String url, Map<String, String> params, RequestCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        try {
            send(new Request.Builder().url(url).post(body.build()), callback);
        } catch (IllegalArgumentException e) {
            callback.onFailure(e.getMessage());
        }
    }

    private static void send(Request.Builder builder, final RequestCallback callback) {
        for (Map.Entry<String, String> header : RequestHeaders.getHeaderMap(UrlConfig.getAppId()).entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                response.close();
                if (response.isSuccessful()) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(body.isEmpty() ? "HTTP " + response.code() : body);
                }
            }
        });
    }
}
