/*
 * Data wraps a list of news items; the ids, catalog and site are ints, while HitCount stays a
 * String.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class NewsListResponse implements Serializable {

    public int status;
    public Data data;
    public String msg;

    public static class MyList implements Serializable {
        public int ID;
        public String Title;
        public String LogoFile;
        public String Summary;
        public String URL;//明文
        public int CatalogId;
        public int SiteId;
        public String PublishDate;
        public String HitCount;
        public String Author;
        public String AuthorUrl;
        public int IsImage;

        /**
         * Starts false on every new item, like the isDelete flags in the other list entries.
         */
        public boolean isDelete = false;
        public String dataid;
        public String datatype;
    }

    public static class Data implements Serializable {
        public List<MyList> list;
    }
}
