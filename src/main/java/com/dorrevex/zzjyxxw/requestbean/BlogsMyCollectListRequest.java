/*
 * Defines a request for the user's collection list keyed by appid, which stays null until set. The
 * reply is parsed as BlogsMyCollectListResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BlogsMyCollectListResponse;

/**
 * <p>
 * 我的收藏列表请求
 *
 */
public class BlogsMyCollectListRequest extends BaseBeanRequest<BlogsMyCollectListResponse> {


    //appID
    public String appid;

  

   

    /**
     * The address is fixed in this class, outside ApiUrls.
     */
    @Override
    public String getRequestUrl() {
        return "http://api.edu-portal.example/article/getSaveUrl.json";

    }

    @Override
    public TypeReference<BlogsMyCollectListResponse> myTypeReference() {
        return new TypeReference<BlogsMyCollectListResponse>() {
        };
    }


}
