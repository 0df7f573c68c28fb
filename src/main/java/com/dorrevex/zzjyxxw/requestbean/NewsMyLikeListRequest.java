/*
 * Defines the paged list of the user's favorited news. pageindex and pagesize are sent to
 * ApiUrls.favoriteDataListUrl and the results are parsed as NewsListResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.NewsListResponse;

/**
 * <p>
 *  我的动态列表请求
 
 */
public class NewsMyLikeListRequest extends BaseBeanRequest<NewsListResponse> {


    public int pageindex;//页码
    public int pagesize;//返回条目数

    @Override
    public String getRequestUrl() {
        return ApiUrls.favoriteDataListUrl;
    }

    /**
     * The reply uses the same NewsListResponse type as the other two news list requests.
     */
    @Override
    public TypeReference<NewsListResponse> myTypeReference() {
        return new TypeReference<NewsListResponse>() {
        };
    }
}
