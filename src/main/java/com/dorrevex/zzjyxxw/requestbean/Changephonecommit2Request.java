/*
 * Defines the second phone-change step, which carries the new phone and its SMS code to
 * ApiUrls.updateUserMobileUrl. The step before it, Changephonecommit1Request, sends no fields.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

/**
 * <p>
 * 修改手机号码请求
 */
public class Changephonecommit2Request extends BaseBeanRequest<BaseResponse> {
/*
  *         手机号
  */
    public String phone;
/*
    *手机验证码
    */
    public String Notecode;

    /**
     * Both fields stay null until the caller sets them.
     */
    @Override
    public String getRequestUrl() {
        return ApiUrls.updateUserMobileUrl;
    }

    @Override
    public TypeReference<BaseResponse> myTypeReference() {
        return new TypeReference<BaseResponse>() {};
    }
}
