/*
 * Defines the add-channel request, which sends appIds and phone to ApiUrls.applyDetailIdsAddUrl.
 * The reply uses HomeChannelResponse, the same type HomeChannelRequest reads.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.HomeChannelResponse;

/**
 * <p>
 * 添加频道请求
 */
public class HomeChannelCommitRequest extends BaseBeanRequest<HomeChannelResponse> {

    /**
     * The name is plural, but the value is held as one String.
     */
    public String appIds;//应用ID
    public String phone;

    @Override
    public String getRequestUrl() {
        return ApiUrls.applyDetailIdsAddUrl;
    }

    @Override
    public TypeReference<HomeChannelResponse> myTypeReference() {
        return new TypeReference<HomeChannelResponse>() {
        };
    }
}
