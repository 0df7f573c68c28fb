/*
 * Defines a password recovery request that carries the phone, SMS code, new password and its
 * confirmation to ApiUrls.getPasswordUrl. The reply is parsed as BaseResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

/**
 * <p>
 * 找回密码页请求
 */
public class FindPwdRequest extends BaseBeanRequest<BaseResponse> {
/*
            * *         密码
            */
    public String password;
    /*
           *         手机号
            */
    public String phone;
/*
        * *         输入确认的密码
        */
    public String confirmpassword;
    /*
*         手机验证码
        */
    public String notecode;

    /**
     * This class spells the field notecode in lowercase, while ChangePwdRequest and
     * Changephonecommit2Request use Notecode; keep each spelling as it is.
     */
    @Override
    public String getRequestUrl() {
        return ApiUrls.getPasswordUrl;
    }

    @Override
    public TypeReference<BaseResponse> myTypeReference() {
        return new TypeReference<BaseResponse>() {};
    }
}
