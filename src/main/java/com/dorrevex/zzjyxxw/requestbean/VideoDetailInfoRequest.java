/*
 * Request for ApiUrls.singleInfoUrl that carries one ID and parses the reply as
 * VideoDetailInfoResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.responsebean.VideoDetailInfoResponse;

public class VideoDetailInfoRequest extends BaseBeanRequest<VideoDetailInfoResponse>{
	
	/**
	 * There is no initializer, so ID is null until it is set.
	 */
	public String ID;
	
	@Override
	public String getRequestUrl() {
		return ApiUrls.singleInfoUrl;
	}

	@Override
	public TypeReference<VideoDetailInfoResponse> myTypeReference() {
		return new TypeReference<VideoDetailInfoResponse>() {
		};
	}

}
