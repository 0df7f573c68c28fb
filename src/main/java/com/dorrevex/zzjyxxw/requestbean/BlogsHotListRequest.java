/*
 * Defines a paged request for the hot topic list. page starts at 0 unless set, pagesize starts at
 * 15, and the reply is parsed as BlogsHotListResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BlogsHotListResponse;

/**
 * <p>
 * 热门话题列表请求
 *
 *
 */
public class BlogsHotListRequest extends BaseBeanRequest<BlogsHotListResponse> {

    //页码
    public int page;

     //返回条目数
    public int pagesize = 15;
    
    /**
     * The endpoint is hard-coded and separate from ApiUrls.
     */
    @Override
    public String getRequestUrl() {
        return "http://api.edu-portal.example/blog/getRmhtList.json";

    }

    @Override
    public TypeReference<BlogsHotListResponse> myTypeReference() {
        return new TypeReference<BlogsHotListResponse>() {
        };
    }


}
