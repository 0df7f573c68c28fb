/*
 * Paged request for ApiUrls.tipListUrl whose reply is TipListResponse; pageIndex and pageSize are
 * plain ints.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.responsebean.TipListResponse;

public class TipListRequest extends BaseBeanRequest<TipListResponse>{
	
	/**
	 * Neither paging field has an initializer, so both default to 0 unless the caller sets them.
	 */
	public int pageIndex;

	public int pageSize;
	
	@Override
	public String getRequestUrl() {
		return ApiUrls.tipListUrl;
	}

	@Override
	public TypeReference<TipListResponse> myTypeReference() {
		return new TypeReference<TipListResponse>() {
		};
	}

}
