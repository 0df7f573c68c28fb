/*
 * The entries sit directly in datas at the top level with no nested data block, and status is a
 * String.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class BlogsMyCollectListResponse implements Serializable {

    public String status;
    public String msg;
    public  List<DatasBean> datas;

    public static class DatasBean implements Serializable {
        public int id;
        public String name;
        public String addtime;
        public String content;
        public String usericon;
        public int commentcount;
        public int goodcount;
        public String url;
    }
}
