/*
 * Defines a request with no fields for the top column tabs of the news feed at
 * ApiUrls.topNewsColumnsUrl. The reply is parsed into NewsListColumnResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.NewsListColumnResponse;

/**
 * <p>
 * 动态的顶部栏目请求
 */
public class NewsListColumnRequest extends BaseBeanRequest<NewsListColumnResponse> {

    @Override
    public String getRequestUrl() {
        return ApiUrls.topNewsColumnsUrl;
    }

    /**
     * A new anonymous TypeReference on each call keeps the response's generic type.
     */
    @Override
    public TypeReference<NewsListColumnResponse> myTypeReference() {
        return new TypeReference<NewsListColumnResponse>() {};
    }


}
