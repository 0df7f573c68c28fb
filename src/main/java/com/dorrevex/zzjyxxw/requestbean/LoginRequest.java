/*
 * Defines the login request, which carries username and password to ApiUrls.ssoUserLoginUrl. The
 * reply is parsed as LoginResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.LoginResponse;

/**
 * <p>
 * 登录请求
 
 */
public class LoginRequest extends BaseBeanRequest<LoginResponse> {

    /**
     * Both credentials start null and are not checked here.
     */
    public String password;
    public String username;//用户名

    @Override
    public String getRequestUrl() {
        return ApiUrls.ssoUserLoginUrl;
    }

    @Override
    public TypeReference<LoginResponse> myTypeReference() {
        return new TypeReference<LoginResponse>() {
        };
    }
}
