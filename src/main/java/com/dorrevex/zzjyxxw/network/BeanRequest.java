package com.dorrevex.zzjyxxw.network;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

/**
 * POST of a form (App sends the single field "params" holding the bean's JSON). The reply is
 * parsed like BeanJsonRequest's.
 */
public class BeanRequest<T> extends Request<T> {

    private final Map<String, String> params;
    private final TypeReference<T> typeReference;
    private final Response.Listener<T> listener;

    public BeanRequest(BaseBeanRequest<T> data, Map<String, String> params, String url, TypeReference<T> typeReference,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.typeReference = typeReference;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return BeanJsonRequest.parseBean(response, typeReference);
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
