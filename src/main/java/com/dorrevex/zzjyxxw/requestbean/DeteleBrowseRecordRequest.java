/*
 * Defines a request that deletes browsing records. It sends the ids string to
 * ApiUrls.browseRecordDeleteUrl and the reply is parsed as BaseResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

/**
 * <p>
 * 删除访问记录请求
 */
public class DeteleBrowseRecordRequest extends BaseBeanRequest<BaseResponse> {

    /**
     * One String holds every ID to delete, so any joining of several IDs is done by the caller.
     */
    public String ids;//要删除的记录ID
    @Override
    public String getRequestUrl() {
        return ApiUrls.browseRecordDeleteUrl;
    }

    @Override
    public TypeReference<BaseResponse> myTypeReference() {
        return new TypeReference<BaseResponse>() {};
    }
}
