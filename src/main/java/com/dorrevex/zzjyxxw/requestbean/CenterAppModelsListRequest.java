/*
 * Defines a request with no fields for the app list on the personal center page. It uses
 * ApiUrls.userCenterAppListUrl and the reply is parsed into CenterAppModelsListResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.CenterAppModelsListResponse;

/**
 * <p>
 * 个人中心页中应用列表请求
 */
public class CenterAppModelsListRequest extends BaseBeanRequest<CenterAppModelsListResponse> {

    @Override
    public String getRequestUrl() {
        return ApiUrls.userCenterAppListUrl;
    }

    /**
     * The anonymous subclass keeps the generic response type for fastjson.
     */
    @Override
    public TypeReference<CenterAppModelsListResponse> myTypeReference() {
        return new TypeReference<CenterAppModelsListResponse>() {};
    }
}
