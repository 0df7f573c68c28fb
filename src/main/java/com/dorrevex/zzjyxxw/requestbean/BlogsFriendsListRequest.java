/*
 * Defines a paged request for the blog friend list. Callers set page, and pagesize starts at 15.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BlogsFriendsListResponse;

/**
 * <p>
 * 博文好友列表请求
 *
 */
public class BlogsFriendsListRequest extends BaseBeanRequest<BlogsFriendsListResponse> {

    //页码
    public int page;

     //返回条目数
    public int pagesize = 15;
    
    /**
     * The endpoint is a fixed address written in this class rather than taken from ApiUrls, so
     * only an edit here changes it.
     */
    @Override
    public String getRequestUrl() {
        return "http://api.edu-portal.example/blog/getUserList.json";

    }

    @Override
    public TypeReference<BlogsFriendsListResponse> myTypeReference() {
        return new TypeReference<BlogsFriendsListResponse>() {
        };
    }


}
