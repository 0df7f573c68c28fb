/*
 * Data wraps a list of categories, each with a name, an int catalog id and an alias string.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class VideoTypeMainResponse implements Serializable {

    public int status;
    public DataBean data;
    public String msg;

    public static class DataBean implements Serializable {

        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public String Name;
            public int CatalogId;
            public String Alias;


        }
    }
}
