/*
 * Defines a request with no fields at ApiUrls.refreshTokenUrl. The reply is parsed as
 * RefreshLoginTokenResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.RefreshLoginTokenResponse;

/**
 * <p>
 * 获取用户登录令牌
 */
public class RefreshLoginTokenRequest extends BaseBeanRequest<RefreshLoginTokenResponse> {

    /**
     * The class declares no fields, so nothing here identifies the user.
     */
    @Override
    public String getRequestUrl() {
        return ApiUrls.refreshTokenUrl;
    }

    @Override
    public TypeReference<RefreshLoginTokenResponse> myTypeReference() {
        return new TypeReference<RefreshLoginTokenResponse>() {
        };
    }


}
