/*
 * Data is a list directly rather than a wrapper object, and each record keeps every value, ids
 * included, as a String.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class FindBrowseRecordResponse implements Serializable {

    public int status;
    public String msg;
    public List<Data> data;

    public static class Data implements Serializable {
        public String ID;
        public String AppID;
        public String TypeName;
        public String RealName;
        public String Title;
        public String Url;
        public String UserID;
        public String AddTime;
        public String AppType;
        public String CatalogID;
        public String ContentID;
        public String ClickType;
        /**
         * Starts false for each new record, matching isDelete in the other list entries.
         */
        public boolean isDelete = false;
    }
}
