/*
 * Request for ApiUrls.updateUserNickNameUrl whose single field is NickName, with the reply parsed
 * as BaseResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

public class UpdateNickNameRequest extends BaseBeanRequest<BaseResponse>{
	
	public String NickName;
	
	@Override
	public String getRequestUrl() {
		return ApiUrls.updateUserNickNameUrl;
	}

	/**
	 * Returns a fresh anonymous subclass on each call, keeping BaseResponse as the runtime type
	 * argument.
	 */
	@Override
	public TypeReference<BaseResponse> myTypeReference() {
		return new TypeReference<BaseResponse>() {
		};
	}

}
