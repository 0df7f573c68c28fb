/*
 * Defines the save-to-favorites request from a detail page. It sends NewId, Title, Url and
 * username to ApiUrls.detailsFavoriteSaveUrl, and the reply is parsed as BaseResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

/**
 * <p>
 * 详情收藏请求
 

 */
public class NewsCollextRequest extends BaseBeanRequest<BaseResponse> {

    /**
     * The casing here differs from newId in NewsCollextDeteleRequest; keep each as written.
     */
    public String NewId;
    public String Title;
    public String Url;
    public String username;

    @Override
    public String getRequestUrl() {
        return ApiUrls.detailsFavoriteSaveUrl;
    }

    @Override
    public TypeReference<BaseResponse> myTypeReference() {
        return new TypeReference<BaseResponse>() {
        };
    }
}
