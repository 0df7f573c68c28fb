/*
 * Stand-in for the customer-service SDK's HelpCenterListRepository: the help-center list requests
 * to the help desk at UrlConfig's address.
 */
package com.kf5.sdk.helpcenter.mvp.model.repository;

import com.kf5.sdk.core.utils.UrlConfig;
import com.kf5.sdk.system.http.HttpRequestManager;
import com.kf5.sdk.system.http.RequestCallback;

import java.util.Map;

import api.url.help.HelpApi;

public class HelpCenterListRepository {

    public void getCategoriesList(Map<String, String> params, RequestCallback callback) {
        HttpRequestManager.sendGetRequest(HelpApi.categories(UrlConfig.getHelpAddress()), params, callback);
    }

    public void searchDocument(Map<String, String> params, RequestCallback callback) {
        HttpRequestManager.sendGetRequest(HelpApi.search(UrlConfig.getHelpAddress()), params, callback);
    }

    public void getForumByID(Map<String, String> params, RequestCallback callback) {
        HttpRequestManager.sendGetRequest(HelpApi.forums(UrlConfig.getHelpAddress()), params, callback);
    }

    public void getPostByID(Map<String, String> params, RequestCallback callback) {
        HttpRequestManager.sendGetRequest(HelpApi.posts(UrlConfig.getHelpAddress()), params, callback);
    }
}
