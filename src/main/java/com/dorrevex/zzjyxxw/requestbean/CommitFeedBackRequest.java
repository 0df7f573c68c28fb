/*
 * Defines a feedback submission with one text field, Suggestion, sent to
 * ApiUrls.userSuggestionUrl. The reply is parsed as BaseResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

/**
 * <p>
 * 提交意见反馈页请求
 */
public class CommitFeedBackRequest extends BaseBeanRequest<BaseResponse> {

    /*反馈意见*/
    public String Suggestion;

    /**
     * Suggestion is null until set, and nothing here rejects empty text.
     */
    @Override
    public String getRequestUrl() {
        return ApiUrls.userSuggestionUrl;
    }

    @Override
    public TypeReference<BaseResponse> myTypeReference() {
        return new TypeReference<BaseResponse>() {};
    }
}
