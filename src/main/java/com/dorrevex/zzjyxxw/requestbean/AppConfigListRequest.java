/*
 * Defines a request with no fields. Its endpoint comes from ApiUrls.configListUrl and fastjson
 * parses the reply as AppConfigListResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.AppConfigListResponse;

/**
 * <p>
 * 应用配置列表请求
 *
 */
public class AppConfigListRequest extends BaseBeanRequest<AppConfigListResponse> {

    @Override
    public String getRequestUrl() {
        return ApiUrls.configListUrl;
    }

    /**
     * The anonymous subclass keeps the generic response type at runtime so fastjson can use it.
     */
    @Override
    public TypeReference<AppConfigListResponse> myTypeReference() {
        return new TypeReference<AppConfigListResponse>() {};
    }
}
