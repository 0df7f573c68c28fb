/*
 * Nests the friend list two levels deep: an outer status and message, then an inner block with its
 * own status, message and list of entries.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class BlogsFriendsListResponse implements Serializable {

    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String msg;
        public int status;
        public List<DataListBean> dataList;

        public static class DataListBean implements Serializable {

            public int id;
            public String nickname;
            public String site;
            /**
             * Int fields default to 0 on a new instance.
             */
            public int doccount;
            public int photocount;
            public String headimg;
            public int logcount;
            public int videocount;
            public int commentcount;
        }
    }
}
