/*
 * Defines a request with no fields for the home page app channels at
 * ApiUrls.applyDetailIdsSearchUrl. Its HomeChannelResponse reply type is shared with
 * HomeChannelCommitRequest.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.HomeChannelResponse;

/**
 * <p>
 * 主页应用频道请求
 */
public class HomeChannelRequest extends BaseBeanRequest<HomeChannelResponse> {

    @Override
    public String getRequestUrl() {
        return ApiUrls.applyDetailIdsSearchUrl;
    }

    /**
     * The anonymous subclass keeps the generic type at runtime.
     */
    @Override
    public TypeReference<HomeChannelResponse> myTypeReference() {
        return new TypeReference<HomeChannelResponse>() {
        };
    }
}
