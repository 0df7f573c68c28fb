/*
 * Status is a String, and data wraps a list of ZuoWenListBean entries.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class ZuoWenListResponse implements Serializable {

    public String status;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {

        public List<ZuoWenListBean> list;

    }
}
