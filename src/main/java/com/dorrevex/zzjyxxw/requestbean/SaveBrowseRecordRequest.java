/*
 * Defines the request that saves one browsing record to ApiUrls.browseRecordSaveUrl. It carries
 * what was viewed (ContentID, Title, Url, catalog, app and type details), who viewed it, and when.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.SaveBrowseRecordResponse;

/**
 * <p>
 * 保存访问记录请求
 */
public class SaveBrowseRecordRequest extends BaseBeanRequest<SaveBrowseRecordResponse> {

    /**
     * A flag that sits beside the record fields and is false by default.
     */
    public boolean isDelete = false;


    /**
     * Every record field is a String, AddTime included, so the caller formats the time.
     */
    public String RealName;
    public String CatalogID;
    public String AppID;
    public String ClickType;
    public String Title;
    public String ContentID;
    public String AddTime;
    public String Url;
    public String UserID;
    public String TypeName;
    public String AppType;

    @Override
    public String getRequestUrl() {
        return ApiUrls.browseRecordSaveUrl;
    }

    @Override
    public TypeReference<SaveBrowseRecordResponse> myTypeReference() {
        return new TypeReference<SaveBrowseRecordResponse>() {
        };
    }
}
