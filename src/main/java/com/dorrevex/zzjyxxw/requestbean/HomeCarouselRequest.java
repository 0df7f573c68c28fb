/*
 * Defines the home carousel request, which sends Code and SiteID to
 * ApiUrls.manualBlockDataListUrl. The reply is parsed as HomeCarouselResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.HomeCarouselResponse;

/**
 * <p>
 * 主页轮播图请求
 *
 */
public class HomeCarouselRequest extends BaseBeanRequest<HomeCarouselResponse> {

    /**
     * Both fields are typed Object, so either numbers or strings can be assigned, and both start
     * null.
     */
    public Object Code;
    public Object SiteID;

    @Override
    public String getRequestUrl() {
        return ApiUrls.manualBlockDataListUrl;
    }

    @Override
    public TypeReference<HomeCarouselResponse> myTypeReference() {
        return new TypeReference<HomeCarouselResponse>() {};
    }

}
