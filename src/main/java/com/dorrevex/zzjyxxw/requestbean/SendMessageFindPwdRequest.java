/*
 * Request for ApiUrls.getPasswordSendCodeUrl that carries only a phone field and replies with
 * BaseResponse; it is shaped like SendMessageChangePwdRequest but uses a different endpoint.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

public class SendMessageFindPwdRequest extends BaseBeanRequest<BaseResponse>{
	
	public String phone;
	
	@Override
	public String getRequestUrl() {
		return ApiUrls.getPasswordSendCodeUrl;
	}

	/**
	 * Captures BaseResponse as the generic type that fastjson parses the reply into.
	 */
	@Override
	public TypeReference<BaseResponse> myTypeReference() {
		return new TypeReference<BaseResponse>() {
		};
	}

}
