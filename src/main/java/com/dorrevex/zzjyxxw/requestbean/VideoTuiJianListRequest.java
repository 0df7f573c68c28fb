/*
 * Paged request for ApiUrls.orderByDateUrl with CatalogID and ID fields, replying with
 * VideoTuiJianListResponse; it mirrors VideoListRequest except that ID takes the place of
 * Contentid.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.responsebean.VideoTuiJianListResponse;

public class VideoTuiJianListRequest extends BaseBeanRequest<VideoTuiJianListResponse> {
	
	/**
	 * Same default of 15 as VideoListRequest.
	 */
	public int pageSize = 15;
	
	public String pageNo;
	
	public String CatalogID;
	
	public String ID;
	
	@Override 
	public String getRequestUrl() {
		return ApiUrls.orderByDateUrl;
	}

	@Override
	public TypeReference<VideoTuiJianListResponse> myTypeReference() {
		return new TypeReference<VideoTuiJianListResponse>() {
		};
	}
	
}
