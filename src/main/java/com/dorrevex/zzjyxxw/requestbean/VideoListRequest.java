/*
 * Paged request for ApiUrls.videoListUrl with CatalogID and Contentid fields, with the reply
 * parsed as VideoListResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.responsebean.VideoListResponse;

public class VideoListRequest extends BaseBeanRequest<VideoListResponse>{
	
	/**
	 * Defaults to 15 per page, while pageNo is a String rather than an int and stays null until
	 * set.
	 */
	public int pageSize = 15;
	
	public String pageNo;
	
	public String CatalogID;
	
	public String Contentid;
	
	@Override
	public String getRequestUrl() {
		return ApiUrls.videoListUrl;
	}

	@Override
	public TypeReference<VideoListResponse> myTypeReference() {
		return new TypeReference<VideoListResponse>() {
		};
	}

}
