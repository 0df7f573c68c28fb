/*
 * Sends JSON GET and POST requests through a Volley queue that subclasses supply, and tracks per
 * tag whether each request is still pending. onRequest resolves the URL, marks the tag pending,
 * and queues a JsonObjectRequest with a fixed three-second, no-retry policy. A reply goes to the
 * caller's Volley listener. A failure is turned into a hint text and passed to the
 * ResponseResultListener set through setOnResponseResultListener. A shared finished-listener flips
 * tags to done and detaches itself from the queue once no tracked tag is pending.
 */
package com.dorrevex.zzjyxxw.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.RequestMessage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseRequester {
    private final Context context;
    private ResponseResultListener responseListener;

    public BaseRequester(Context context) {
        this.context = context;
    }

    /**
     * Maps each tag sent through onRequest to false while pending and to true once Volley reports
     * it finished; this class never removes entries, so a reused tag is simply set back to false.
     */
    private final HashMap<Object, Boolean> finishedTags = new HashMap<>();
    /**
     * One listener instance per requester, shared by all its requests. Because the queue is
     * app-wide, it also hears about other requesters' requests, which the containsKey check skips
     * unless their tag is tracked here.
     */
    final RequestQueue.RequestFinishedListener requestFinishedListener = new RequestQueue
            .RequestFinishedListener() {
        @Override
        public void onRequestFinished(Request request) {
            Object tag = request.getTag();
            if (!finishedTags.containsKey(tag)) {
                return;
            }
            finishedTags.put(tag, true);
            // The queue is walking its listeners now, so this one leaves it on the next turn,
            // once none of this requester's requests is pending.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!finishedTags.containsValue(false)) getRequestQueue().removeRequestFinishedListener(this);
            });
        }
    };
    /**
     * Tags the request and gives it a retry policy that allows a single 3000 ms attempt: retry
     * rethrows the error, so the first timeout or failure goes straight to the error listener.
     */
    private <T> void addRequest(Request<T> req, Object requestTag) {
        req.setTag(requestTag);
        req.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 3000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 0;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        RequestQueue queue = getRequestQueue();
        // When the queue is null nothing is sent, and the tag that onRequest marked pending stays
        // false.
        if (queue != null) {
            // Removing before adding keeps the listener registered only once on the queue, however
            // many requests this requester sends.
            queue.removeRequestFinishedListener(requestFinishedListener);
            queue.addRequestFinishedListener(requestFinishedListener);
            queue.add(req);
        }
    }

    public static String getBaseRequestUrl() {
        return ApiUrls.baseUrl;
    }

    protected ResponseResultListener getResponseListener() {
        return responseListener;
    }

    protected void markRequestPending(Object requestTag) {
        finishedTags.put(requestTag, false);
    }

    /**
     * cancelAll matches on the same tag object that addRequest stored on the request.
     */
    public void cancelRequest(Object requestTag) {
        RequestQueue queue = getRequestQueue();
        if (queue != null) {
            queue.cancelAll(requestTag);
        }
    }

    public abstract RequestQueue getRequestQueue();

    public Context getRequestContext() {
        return context;
    }

    /**
     * Absolute http or https URLs pass through unchanged. Anything else is appended to the base
     * URL with no separator added, so relative paths must fit how the base ends.
     */
    public String getRequestUrl(String url) {
        String requestUrl;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            requestUrl = url;
        } else {
            requestUrl = getBaseRequestUrl().concat(url);
        }
        return requestUrl;
    }

    /**
     * Tags never sent count as finished and return true; a tracked tag returns its stored flag.
     */
    public boolean isFinishedRequest(Object requestTag) {
        if (!finishedTags.containsKey(requestTag)) {
            return true;
        }
        return finishedTags.get(requestTag);
    }

    /**
     * Logs the resolved URL followed by the body, then marks the tag pending before queueing so
     * that isFinishedRequest reads false until Volley finishes the request.
     */
    public void onRequest(int method, String url, final Object tag, JSONObject requestContent, Response.Listener<JSONObject> responseListener) {

        url = getRequestUrl(url);
        StringBuilder logText = new StringBuilder();
        logText.append(url);
        if (requestContent != null) {
            logText.append(requestContent.toString());
        }
        Log.i("请求的数据-----",logText.toString());
        markRequestPending(tag);

        addRequest(new JsonObjectRequest(method, url, requestContent, responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors reach the caller only through the ResponseResultListener, and with none
                // set they are dropped. The original VolleyError is replaced by a hint chosen by
                // error type, falling back to the generic network message.
                if (BaseRequester.this.responseListener != null) {
                    String errorHint = "发生网络错误，请稍后再重试！";
                    if (error instanceof TimeoutError) {
                        errorHint = "请求超时，请稍后再重试！";
                    } else if (error instanceof ServerError) {
                        errorHint = "服务器发生异常，请联系客服！";
                    } else if (error instanceof ParseError) {
                        errorHint = "解析数据发生异常，请联系客服！";
                    } else if (error instanceof NoConnectionError) {
                        errorHint = "网络异常，请稍后再试！";
                    } else if (error instanceof NetworkError) {
                        errorHint = "网络异常，请稍后再试！";
                    }
                    BaseRequester.this.responseListener.onResponseError(tag,
                            new VolleyError(errorHint));
                }
            }
        }), tag);
    }

    /**
     * A GET sends no body; the tag serves both for cancelling and for the pending flag.
     */
    public void onRequestGet(String url, Object requestTag, Response.Listener<JSONObject> responseListener) {
        onRequest(Request.Method.GET, url, requestTag, null, responseListener);
    }

    public void onRequestPost(String url, Object requestTag, JSONObject requestContent, Response
            .Listener<JSONObject> responseListener) {
        onRequest(Request.Method.POST, url, requestTag, requestContent, responseListener);
    }

    /**
     * 设置获取数据后的回调监听器
     */
    public void setOnResponseResultListener(ResponseResultListener listener) {
        this.responseListener = listener;
    }

    /**
     * 获取数据后的结果回调监听接口
     */
    public interface ResponseResultListener<T> {
        void onResponseResult(Object tag, T result);

        void onResponseResultArray(Object tag, ArrayList<T> results);

        void onResponseError(Object tag, VolleyError error);

        void onResponseComplete(Object tag, RequestMessage request);
    }

    /**
     * 简化获取数据后的结果回调监听器
     */
    public static class SimpleResultListener<Result> implements ResponseResultListener<Result> {
        /**
         * Every callback here does nothing, so callers override only the ones they need.
         */
        @Override
        public void onResponseResult(Object tag, Result result) {

        }

        @Override
        public void onResponseResultArray(Object tag, ArrayList<Result> results) {

        }

        @Override
        public void onResponseError(Object tag, VolleyError error) {

        }

        @Override
        public void onResponseComplete(Object tag, RequestMessage request) {

        }
    }
}
