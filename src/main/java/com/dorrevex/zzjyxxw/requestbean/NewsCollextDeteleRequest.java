/*
 * Defines a request that removes saved news favorites, sending newId and ids to
 * ApiUrls.favoriteDeleteUrl. The reply is parsed as BaseResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

/**
 * <p>
 * 动态收藏删除请求
 

 */
public class NewsCollextDeteleRequest extends BaseBeanRequest<BaseResponse> {

    /**
     * Both identifier fields are separate Strings, and each is null until assigned.
     */
    public String newId;
    public String ids;

    @Override
    public String getRequestUrl() {
        return ApiUrls.favoriteDeleteUrl;
    }

    @Override
    public TypeReference<BaseResponse> myTypeReference() {
        return new TypeReference<BaseResponse>() {
        };
    }
}
