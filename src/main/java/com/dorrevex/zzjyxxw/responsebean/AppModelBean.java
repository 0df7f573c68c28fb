package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

/**
 * Every field is a String, flags included, so compare values such as "1" with equals, not as
 * numbers.
 */
public class AppModelBean implements Serializable {

    public String Name;//功能名称
    public String Icon;
    public String Url;
    public String Recommend;//是否推荐（首页的推荐圆点）
    public String Code;//标识
    public String OrderFlag;//排序值
    public String ForceRecommend;//  1 该应用是首页最右边推荐应用 1 等于0则为默认列表里面 应用
    public String Status;//应用是否停用
    public String AppType;//应用类型
    public String Clicktype;//点击类型
    public String AppID;
    public String UserCenterOpenType;//个人中心页应用打开类型
    public String UserCenterUrl;//个人中心页应用的备用地址
    public String UserTitle;//个人中心页应用名称

}
