/*
 * Paged request with the same fields and reply type as ZuoWenCollectListRequest, differing only in
 * the do value of its hard-coded URL.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.ZuoWenListResponse;

public class ZuoWenMyListRequest extends BaseBeanRequest<ZuoWenListResponse>{

	/**
	 * Defaults to 15, while pageindex has no initializer and starts at 0.
	 */
	public int pagesize = 15;//每页显示条数
	
	public int pageindex;//页码
	
	public String appId;
	
	@Override
	public String getRequestUrl() {
		return "http://essays.school.example/appAction.jsp?do=compositionAppSpace&";
	}

	@Override
	public TypeReference<ZuoWenListResponse> myTypeReference() {
		return new TypeReference<ZuoWenListResponse>() {};
	}

}
