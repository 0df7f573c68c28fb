/*
 * Wraps an inner block with its own int status and a list of named entries carrying book counts.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class BlogsHotListResponse implements Serializable {

    /**
     * A String here, unlike the int status one level down, so compare it with equals.
     */
    public String status;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String msg;
        public int status;
        public List<DataListBean> dataList;

        public static class DataListBean implements Serializable {

            public int id;
            public String name;
            public String ocode;
            public int booknum;
        }
    }
}
