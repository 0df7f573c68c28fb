/*
 * Defines the registration request, which carries phone, SMS code, password with its confirmation,
 * real name and nickname to ApiUrls.userRegistUrl. The reply is parsed as BaseResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

/**
 * <p>
 * 注册请求
 */
public class RegisterRequest extends BaseBeanRequest<BaseResponse> {
 /*
    *         手机号
    */
    public String phone;
/*
            *         手机验证码
            */
    public String notecode;
/*
             *         密码
             */
    public String password;
/*
             *         确认密码
             */
    public String confirmpassword;
    /*真实姓名*/
    public String truename;
/*昵称*/
    public String nickname;


    /**
     * Nothing here compares password with confirmpassword or checks that any field is filled, and
     * all six fields start null.
     */
    @Override
    public String getRequestUrl() {
        return ApiUrls.userRegistUrl;
    }

    @Override
    public TypeReference<BaseResponse> myTypeReference() {
        return new TypeReference<BaseResponse>() {};
    }
}
