/*
 * Data wraps a list of MyList items, each an app id, a name and a collect type kept as a String
 * code.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class MyCollectTableResponse implements Serializable {

    public int status;
    public Data data;
    public String msg;

    public static class MyList implements Serializable {
        public String AppID;
        public String Name;
        public String CollectType;//0新闻，1文章，2博客，3应用
    }

    public static class Data implements Serializable {
        public List<MyList> list;
    }
}
