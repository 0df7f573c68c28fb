/*
 * Defines a request with no fields for the user's collected articles and circles at
 * ApiUrls.applyCollectListUrl. The reply is parsed into MyCollectTableResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.MyCollectTableResponse;

/**
 * <p>
 * 我的收藏文章/圈子列表页请求
 */
public class MyCollectTableRequest extends BaseBeanRequest<MyCollectTableResponse> {

    @Override
    public String getRequestUrl() {
        return ApiUrls.applyCollectListUrl;
    }

    /**
     * The empty anonymous subclass captures MyCollectTableResponse for fastjson.
     */
    @Override
    public TypeReference<MyCollectTableResponse> myTypeReference() {
        return new TypeReference<MyCollectTableResponse>() {};
    }
}
