package com.kf5.sdk.help;

import android.support.v4.util.ArrayMap;

import com.kf5.sdk.core.request.BaseRequest;
import com.kf5.sdk.core.request.RequestCallback;
import com.kf5.sdk.core.utils.UrlConfig;

import api.url.help.HelpApi;

/**
 * Lazily created singleton that sends help-centre requests through BaseRequest.
 */
public class HelpCenter extends BaseRequest {
    private volatile static HelpCenter instance;

    private HelpCenter() {

    }

    public static HelpCenter getInstance() {

        // Double-checked locking on a volatile field, so concurrent first calls create only one
        // instance.
        if (instance == null) {
            synchronized (HelpCenter.class) {
                if (instance == null) {
                    instance = new HelpCenter();
                }
            }
        }
        return instance;
    }

    public void systemInit(RequestCallback callback) {
        // No parameters are sent; the URL is built from the configured help address.
        ArrayMap<String, String> params = new ArrayMap<>();
        String url = HelpApi.systemInit(UrlConfig.getHelpAddress());
        sendRequest(url, params, callback);
    }
}
