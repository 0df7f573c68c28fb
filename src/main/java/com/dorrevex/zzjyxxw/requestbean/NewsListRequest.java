/*
 * Defines the paged news list for one column. catalogid selects the column, pageindex and pagesize
 * page through it, and the reply is parsed as NewsListResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.NewsListResponse;

/**
 * <p>
 * 动态请求
 

 */
public class NewsListRequest extends BaseBeanRequest<NewsListResponse> {

    public int pageindex;//页码
    public int pagesize;//返回条目数
    public String catalogid;//栏目id

    /**
     * This request uses columnNewsListAltUrl, not the columnNewsListUrl that HomeNewsRequest uses.
     */
    @Override
    public String getRequestUrl() {
        return ApiUrls.columnNewsListAltUrl;
    }

    @Override
    public TypeReference<NewsListResponse> myTypeReference() {
        return new TypeReference<NewsListResponse>() {
        };
    }
}
