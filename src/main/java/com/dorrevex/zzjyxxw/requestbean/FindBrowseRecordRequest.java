/*
 * Defines a paged query for the signed-in user's browsing records using PageIndex and PageSize. It
 * is sent to ApiUrls.browseSearchUrl and the reply is parsed into FindBrowseRecordResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.FindBrowseRecordResponse;

/**
 * <p>
 * 查询登录用户访问记录请求
 */
public class FindBrowseRecordRequest extends BaseBeanRequest<FindBrowseRecordResponse> {

    /**
     * Unlike the blog list requests, neither paging field has a default, so both start at 0 until
     * set.
     */
    public int PageIndex;
    public int PageSize;
    @Override
    public String getRequestUrl() {
        return ApiUrls.browseSearchUrl;
    }

    @Override
    public TypeReference<FindBrowseRecordResponse> myTypeReference() {
        return new TypeReference<FindBrowseRecordResponse>() {};
    }
}
