/*
 * Data wraps a list of liked items with user, news id, url, title and audit fields.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class NewsMyLikeResponse implements Serializable {

    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {


        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public String userid;
            public String username;
            public int newid;
            public String url;
            public String title;
            /**
             * A long, unlike the int ids in this entry.
             */
            public long addtime;
            /**
             * Typed Object, so any value type is accepted and callers must cast.
             */
            public Object modifytime;
            public Object modifyuser;
            public String adduser;
            public int id;
            public String _DAOClass;



        }
    }
}
