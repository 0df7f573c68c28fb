/*
 * Request for ApiUrls.updateUserInfoUrl with four String fields, phone, email, name and yijian,
 * with the reply parsed as BaseResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

public class UpdateUserInfoRequest extends BaseBeanRequest<BaseResponse> {

	/**
	 * All four fields stay null until the caller assigns them.
	 */
	public String phone;

	public String email;

	public String name;

	public String yijian;

	@Override
	public String getRequestUrl() {
		return ApiUrls.updateUserInfoUrl;
	}

	@Override
	public TypeReference<BaseResponse> myTypeReference() {
		return new TypeReference<BaseResponse>() {
		};
	}

}
