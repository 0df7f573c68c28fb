/*
 * Defines a request with no fields for the app tab list. It points at ApiUrls.appTabsUrl and the
 * reply is parsed into AppTabsResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.AppTabsResponse;

/**
 * <p>
 * app页签列表请求
 *
 */
public class AppTabsRequest extends BaseBeanRequest<AppTabsResponse> {

    @Override
    public String getRequestUrl() {
        return ApiUrls.appTabsUrl;
    }

    /**
     * A new token is built on each call and it carries no state.
     */
    @Override
    public TypeReference<AppTabsResponse> myTypeReference() {
        return new TypeReference<AppTabsResponse>() {};
    }
}
