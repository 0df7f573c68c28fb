/*
 * Defines a request with no fields for the logged-in user's profile at ApiUrls.userInfoUrl. The
 * reply is parsed into GetUserInfoResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.GetUserInfoResponse;

/**
 * <p>
 * 获取登录用户信息
 */
public class GetUserInfoRequest extends BaseBeanRequest<GetUserInfoResponse> {

    /**
     * With no fields, this class names no user, so which user is queried is settled outside it.
     */
    @Override
    public String getRequestUrl() {
        return ApiUrls.userInfoUrl;
    }

    @Override
    public TypeReference<GetUserInfoResponse> myTypeReference() {
        return new TypeReference<GetUserInfoResponse>() {};
    }

}
