/*
 * Request for ApiUrls.videoByBrowseRecordUrl with one ID field, parsed as VideoDetailsResponse;
 * its fields match VideoDetailInfoRequest, but the endpoint and reply type differ.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.responsebean.VideoDetailsResponse;

public class VideoDetailsRequest extends BaseBeanRequest<VideoDetailsResponse> {
	
	public String ID;
	
	@Override
	public String getRequestUrl() {
		return ApiUrls.videoByBrowseRecordUrl;
	}

	@Override
	public TypeReference<VideoDetailsResponse> myTypeReference() {
		return new TypeReference<VideoDetailsResponse>() {
		};
	}

}
