/*
 * Request for ApiUrls.registSendCodeUrl that carries phone, Identiy and code fields, with the
 * reply parsed as BaseResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

public class SendMessageRegisterRequest extends BaseBeanRequest<BaseResponse>{
	
	public String phone;
	
	/**
	 * Keep this public field's spelling and capital as they are, because renaming it breaks any
	 * code that sets it.
	 */
	public String Identiy;
	
	public String code;
	
	@Override
	public String getRequestUrl() {
		return ApiUrls.registSendCodeUrl;
	}

	@Override
	public TypeReference<BaseResponse> myTypeReference() {
		return new TypeReference<BaseResponse>() {
		};
	}

}
