/*
 * Defines the shared request behind the various blog lists. type picks the list, and typevalue and
 * type2 narrow it; both start as empty strings, not null. page and pagesize (default 15) page
 * through the results.
 */
package com.dorrevex.zzjyxxw.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.network.BaseBeanRequest;
import com.dorrevex.zzjyxxw.responsebean.BlogsListResponse;

/**
 * <p>
 * 各博文列表请求
 * 
 */
public class BlogsListRequest extends BaseBeanRequest<BlogsListResponse> {

    //页码
    public int page;

     //返回条目数
    public int pagesize = 15;


    //列表类型
    public int type;

    //类型参数值
    public String typevalue="";
    
    //分类值
    public String type2="";

  

   

    /**
     * One fixed endpoint serves every list type, and only the field values differ.
     */
    @Override
    public String getRequestUrl() {
        return "http://api.edu-portal.example/blog/getBwList.json";

    }

    @Override
    public TypeReference<BlogsListResponse> myTypeReference() {
        return new TypeReference<BlogsListResponse>() {
        };
    }


}
