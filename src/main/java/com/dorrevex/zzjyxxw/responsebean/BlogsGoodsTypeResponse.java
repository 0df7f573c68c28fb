/*
 * An outer status and message wrap an inner block, whose own status and message sit beside a list
 * of id and name pairs.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class BlogsGoodsTypeResponse implements Serializable {

    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String msg;
        public int status;
        public List<DataListBean> dataList;

        public static class DataListBean implements Serializable {

            public int id;
            public String name;
        }
    }
}
