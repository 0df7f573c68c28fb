/*
 * Request with no fields of its own, bound to ApiUrls.applyCodeGroupListUrl, with the reply parsed
 * into ServiceAppsResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.responsebean.ServiceAppsResponse;

public class ServiceAppsRequest extends BaseBeanRequest<ServiceAppsResponse>{
	
	@Override
	public String getRequestUrl() {
		return ApiUrls.applyCodeGroupListUrl;
	}

	/**
	 * An anonymous TypeReference subclass, written on one line, so the ServiceAppsResponse type
	 * survives erasure.
	 */
	@Override
	public TypeReference<ServiceAppsResponse> myTypeReference() {
		return new TypeReference<ServiceAppsResponse>() {};
	}

}
