/*
 * Stand-in for the customer-service SDK's BaseRequest: the base of its request singletons, which
 * sends a GET with the parameters to a help-desk URL.
 */
package com.kf5.sdk.core.request;

import com.kf5.sdk.system.http.HttpRequestManager;

import java.util.Map;

public class BaseRequest {

    protected void sendRequest(String url, Map<String, String> params, RequestCallback callback) {
        HttpRequestManager.sendGetRequest(url, params, callback);
    }
}
