/*
 * Defines the first phone-change step, which has no fields and goes to
 * ApiUrls.changePhoneCommit1Url with a BaseResponse reply. Changephonecommit2Request carries the
 * new number and its code.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

/**
 * <p>
 * 修改手机号码第一步请求
 */
public class Changephonecommit1Request extends BaseBeanRequest<BaseResponse> {

    @Override
    public String getRequestUrl() {
        return ApiUrls.changePhoneCommit1Url;
    }

    @Override
    public TypeReference<BaseResponse> myTypeReference() {
        return new TypeReference<BaseResponse>() {};
    }
}
