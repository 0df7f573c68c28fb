/*
 * Defines the home feed request, a paged news list from ApiUrls.columnNewsListUrl. The reply is
 * parsed into NewsListResponse, the same type NewsListRequest and NewsMyLikeListRequest use.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.NewsListResponse;

/**
 * <p>
 * 主页首页动态请求
 

 */
public class HomeNewsRequest extends BaseBeanRequest<NewsListResponse> {

    /**
     * The catalog is fixed by default, unlike NewsListRequest where catalogid must be set.
     * pageindex and pagesize start at 0.
     */
    public String catalogid = "18325";
    public int pageindex;
    public int pagesize;

    @Override
    public String getRequestUrl() {
        return ApiUrls.columnNewsListUrl;
    }

    @Override
    public TypeReference<NewsListResponse> myTypeReference() {
        return new TypeReference<NewsListResponse>() {
        };
    }
}
