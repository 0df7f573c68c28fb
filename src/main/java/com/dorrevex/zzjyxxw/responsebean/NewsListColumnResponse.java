/*
 * Data wraps a list of columns, each with an int catalog id, a name and an int image flag.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class NewsListColumnResponse implements Serializable {

    public int status;
    public Data data;
    public String msg;

    public static class MyList implements Serializable {
        public int CatalogId;
        public String Name;//栏目名称
        public int IsImage;
    }

    public static class Data implements Serializable {
        public List<MyList> list;
    }
}
