/*
 * Request whose endpoint is set at run time through setHttpUrl instead of coming from ApiUrls,
 * with replies typed as ScanPcLoginScanBean.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.ScanPcLoginScanBean;

public class ScanPcLoginScanRequest extends BaseBeanRequest<ScanPcLoginScanBean>{
		
	/**
	 * getRequestUrl returns this field as it is, so set it through setHttpUrl before the request
	 * is used.
	 */
	public String httpUrl = "";
	
	@Override
	public String getRequestUrl() {
		return httpUrl;
	}

	@Override
	public TypeReference<ScanPcLoginScanBean> myTypeReference() {
		return new TypeReference<ScanPcLoginScanBean>() {
		};
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}
}
