package com.dorrevex.zzjyxxw.network;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;

import java.util.Map;

/**
 * POST of a form (App sends the single field "params" holding the bean's JSON). The reply is
 * parsed like BeanJsonRequest's.
 */
public class BeanRequest<T> extends BeanJsonRequest<T> {

    public BeanRequest(BaseBeanRequest<T> data, Map<String, String> params, String url, TypeReference<T> typeReference,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(data, params, url, typeReference, listener, errorListener);
    }
}
