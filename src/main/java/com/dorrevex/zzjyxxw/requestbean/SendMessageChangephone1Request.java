/*
 * Request for ApiUrls.updateMobileSendCodeUrl with no fields of its own; unlike
 * SendMessageChangephone2Request, its reply is a dedicated SendMessageChangePhone1Response rather
 * than BaseResponse.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.responsebean.SendMessageChangePhone1Response;

public class SendMessageChangephone1Request extends BaseBeanRequest<SendMessageChangePhone1Response>{
	
	@Override
	public String getRequestUrl() {
		return ApiUrls.updateMobileSendCodeUrl;
	}

	/**
	 * An anonymous subclass is used so fastjson can read the reply type at run time.
	 */
	@Override
	public TypeReference<SendMessageChangePhone1Response> myTypeReference() {
		return new TypeReference<SendMessageChangePhone1Response>() {
		};
	}

}
