/*
 * Defines a like request for one blog entry identified by logid. logid stays null until the caller
 * sets it, and the reply is parsed as BlogsGiveGoodResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BlogsGiveGoodResponse;

/**
 * <p>
 * 博文列表点赞请求
 *
 */
public class BlogsGiveGoodRequest extends BaseBeanRequest<BlogsGiveGoodResponse> {

    //logid
    public String logid;

    
    /**
     * The address is fixed in this class and not kept in ApiUrls.
     */
    @Override
    public String getRequestUrl() {
        return "http://api.edu-portal.example/blog/setGoodNum.json";

    }

    @Override
    public TypeReference<BlogsGiveGoodResponse> myTypeReference() {
        return new TypeReference<BlogsGiveGoodResponse>() {
        };
    }


}
