/*
 * Defines a request with no fields for the custom category list of featured blog courses. The
 * reply is parsed into BlogsGoodsTypeResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BlogsGoodsTypeResponse;

/**
 * <p>
 * 博文精品课自定义列表请求
 *
 */
public class BlogsGoodsTypeRequest extends BaseBeanRequest<BlogsGoodsTypeResponse> {


    /**
     * The endpoint is hard-coded here rather than read from ApiUrls.
     */
    @Override
    public String getRequestUrl() {
        return "http://api.edu-portal.example/blog/getClassArticleList.json";

    }

    @Override
    public TypeReference<BlogsGoodsTypeResponse> myTypeReference() {
        return new TypeReference<BlogsGoodsTypeResponse>() {
        };
    }


}
