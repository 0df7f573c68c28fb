/*
 * Paged request whose endpoint is a hard-coded URL rather than an ApiUrls entry; it replies with
 * ZuoWenListResponse, the same type ZuoWenMyListRequest uses.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.ZuoWenListResponse;

public class ZuoWenCollectListRequest extends BaseBeanRequest<ZuoWenListResponse>{

	public int pagesize = 15;//每页显示条数
	
	public int pageindex;//页码
	
	public String appId;
	
	@Override
	public String getRequestUrl() {
		// The URL ends in '&', so further query parameters can be appended directly.
		return "http://essays.school.example/appAction.jsp?do=compositionAppStore&";
	}

	@Override
	public TypeReference<ZuoWenListResponse> myTypeReference() {
		return new TypeReference<ZuoWenListResponse>() {};
	}

}
