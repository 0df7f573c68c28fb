/*
 * Request for ApiUrls.updateMobileSendCodeAltUrl that carries a phone field and replies with
 * BaseResponse; it targets a different URL than SendMessageChangephone1Request.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

public class SendMessageChangephone2Request extends BaseBeanRequest<BaseResponse>{
	
	public String phone;
	
	@Override
	public String getRequestUrl() {
		return ApiUrls.updateMobileSendCodeAltUrl;
	}

	/**
	 * Same TypeReference pattern as the other requests, fixing the reply type to BaseResponse.
	 */
	@Override
	public TypeReference<BaseResponse> myTypeReference() {
		return new TypeReference<BaseResponse>() {
		};
	}

}
