/*
 * A Volley request that either fetches a URL with GET or posts a map of values as form fields,
 * chosen by which constructor is used. The response body is decoded as text, parsed by fastjson
 * into the given TypeReference, and passed to the listener on success. Anything that cannot be
 * parsed reaches the error listener as a ParseError.
 */
package com.dorrevex.zzjyxxw.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * GET of the given URL, or POST of a value map as form fields (each value as its text). The
 * reply is parsed with fastjson into the bean's TypeReference.
 */
public class BeanJsonRequest<T> extends Request<T> {

    private final TypeReference<T> typeReference;
    private final Response.Listener<T> listener;
    /**
     * Stays null for the GET constructor, and getParams returns that null, so the request has no
     * form body.
     */
    private Map<String, ?> params;

    public BeanJsonRequest(BaseBeanRequest<T> data, String url, TypeReference<T> typeReference,
                           Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.typeReference = typeReference;
        this.listener = listener;
    }

    public BeanJsonRequest(BaseBeanRequest<T> data, Map<String, ?> params, String url, TypeReference<T> typeReference,
                           Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.typeReference = typeReference;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        if (params == null) {
            return null;
        }
        Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Every value is turned into text with String.valueOf: 5 becomes "5", and a null value
            // becomes the text "null".
            form.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return form;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return parseBean(response, typeReference);
    }

    /**
     * The body is read in the charset the reply names, UTF-8 when it names none. Text that does
     * not parse goes to the error listener as a ParseError.
     */
    private static <T> Response<T> parseBean(NetworkResponse response, TypeReference<T> typeReference) {
        try {
            // parseCharset reads the charset from the Content-Type header and falls back to the
            // given UTF-8 name.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T bean = JSON.parseObject(text, typeReference);
            // fastjson can return null instead of throwing, for example for a body of "null". That
            // case is turned into a ParseError too, so the listener is never given a null bean.
            if (bean == null) {
                return Response.error(new ParseError(response));
            }
            // The cache entry is built from the reply's headers.
            return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // A null listener means a successful reply is simply dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
