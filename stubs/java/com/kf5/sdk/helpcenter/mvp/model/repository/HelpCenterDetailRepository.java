/*
 * Stand-in for the customer-service SDK's HelpCenterDetailRepository: a post's detail from the
 * help desk at UrlConfig's address.
 */
package com.kf5.sdk.helpcenter.mvp.model.repository;

import com.kf5.sdk.core.utils.UrlConfig;
import com.kf5.sdk.system.http.HttpRequestManager;
import com.kf5.sdk.system.http.RequestCallback;

import java.util.Map;

import api.url.help.HelpApi;

public class HelpCenterDetailRepository {

    public void getPostDetail(Map<String, String> params, RequestCallback callback) {
        HttpRequestManager.sendGetRequest(HelpApi.postDetail(UrlConfig.getHelpAddress()), params, callback);
    }
}
