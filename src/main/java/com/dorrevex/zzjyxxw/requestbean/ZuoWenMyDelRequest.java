/*
 * Request with cid and appId fields for a hard-coded URL rather than an ApiUrls entry, with the
 * reply parsed as ZuoWenMyDelResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.ZuoWenMyDelResponse;

public class ZuoWenMyDelRequest extends BaseBeanRequest<ZuoWenMyDelResponse>{

	public String cid;//作文id
	
	public String appId;
	
	@Override
	public String getRequestUrl() {
		// Ends in '&', so more query parameters can follow without another separator.
		return "http://essays.school.example/appAction.jsp?do=delComposition&";
	}

	@Override
	public TypeReference<ZuoWenMyDelResponse> myTypeReference() {
		return new TypeReference<ZuoWenMyDelResponse>() {};
	}

}
