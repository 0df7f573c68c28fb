/*
 * Wraps a status and a list of tab entries; each entry carries an alias, a display name and a URL.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class AppTabsResponse implements Serializable {

    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {

        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public String Alias;//用做前端跳往不同页面的判断
            public String Name;
            public String Url;



        }
    }
}
