/*
 * Groups apps by section: each list entry has a section name and its own list of AppModelBean
 * records.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class ServiceAppsResponse implements Serializable {

    public int status;
    public DataBeanX data;
    public String msg;

    public static class DataBeanX implements Serializable {

        public List<ListBean> list;

        public static class ListBean implements Serializable {
            public String name;
            public List<AppModelBean> data;
        }
    }
}
