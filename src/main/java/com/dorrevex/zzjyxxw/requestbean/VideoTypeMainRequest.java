/*
 * Request with no fields of its own for ApiUrls.topCatalogUrl, with the reply parsed as
 * VideoTypeMainResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.responsebean.VideoTypeMainResponse;

public class VideoTypeMainRequest extends BaseBeanRequest<VideoTypeMainResponse>{
	
	@Override
	public String getRequestUrl() {
		return ApiUrls.topCatalogUrl;
	}

	/**
	 * The anonymous subclass keeps VideoTypeMainResponse available to fastjson at run time.
	 */
	@Override
	public TypeReference<VideoTypeMainResponse> myTypeReference() {
		return new TypeReference<VideoTypeMainResponse>() {
		};
	}

}
