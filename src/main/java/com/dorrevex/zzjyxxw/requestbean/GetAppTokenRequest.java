/*
 * Defines a request with no fields for an app token at ApiUrls.getTokenUrl. The reply is parsed as
 * GetAppTokenResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.GetAppTokenResponse;

/**
 * <p>
 * 获取app令牌请求
 */
public class GetAppTokenRequest extends BaseBeanRequest<GetAppTokenResponse> {

    @Override
    public String getRequestUrl() {
        return ApiUrls.getTokenUrl;
    }

    /**
     * A fresh anonymous TypeReference keeps the generic type for fastjson.
     */
    @Override
    public TypeReference<GetAppTokenResponse> myTypeReference() {
        return new TypeReference<GetAppTokenResponse>() {};
    }
}
