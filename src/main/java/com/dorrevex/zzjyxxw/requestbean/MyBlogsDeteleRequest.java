/*
 * Defines a request to delete the user's blog posts. It carries ids together with its own Token
 * and Userid fields, and the reply is parsed as BaseResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

/**
 * <p>
 * 删除我的博文请求
 */
public class MyBlogsDeteleRequest extends BaseBeanRequest<BaseResponse> {
     //要删除的博文id
     public String ids;
    //令牌
    public String Token;
    //用户ID
    public String Userid;

 
    /**
     * The address is fixed in this class, not taken from ApiUrls.
     */
    @Override
    public String getRequestUrl() {
        return "http://api.edu-portal.example/blog/delArticle.json";
    }

    @Override
    public TypeReference<BaseResponse> myTypeReference() {
        return new TypeReference<BaseResponse>() {
        };
    }
}
