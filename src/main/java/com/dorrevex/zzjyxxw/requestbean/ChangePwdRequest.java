/*
 * Defines a password change request that carries the new password, its confirmation and an SMS
 * code to ApiUrls.updateUserPasswordUrl. The reply is parsed as the generic BaseResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

/**
 * <p>
 * 修改密码页请求
 */
public class ChangePwdRequest extends BaseBeanRequest<BaseResponse> {
/*
*         密码
*/
    public String password;
/*
        *         确认密码
        */
    public String confirmpassword;

/*手机验证码*/
    public String Notecode;

    /**
     * The class does not compare password with confirmpassword; it only carries both values.
     */
    @Override
    public String getRequestUrl() {
        return ApiUrls.updateUserPasswordUrl;
    }

    @Override
    public TypeReference<BaseResponse> myTypeReference() {
        return new TypeReference<BaseResponse>() {};
    }
}
