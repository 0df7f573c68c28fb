/*
 * Request for ApiUrls.videoFirstDataUrl that carries one CatalogID and parses the reply as
 * VideoTypeChildResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.responsebean.VideoTypeChildResponse;

public class VideoTypeChildRequest extends BaseBeanRequest<VideoTypeChildResponse>{
	
	/**
	 * There is no initializer, so it stays null until set.
	 */
	public String CatalogID;
	
	@Override
	public String getRequestUrl() {
		return ApiUrls.videoFirstDataUrl;
	}

	@Override
	public TypeReference<VideoTypeChildResponse> myTypeReference() {
		return new TypeReference<VideoTypeChildResponse>() {
		};
	}

}
