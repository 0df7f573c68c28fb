/*
 * Data wraps a list of tips; each has an id, title, link, image URL, int type and category codes,
 * and image height and width as ints.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class TipListResponse implements Serializable {

    public int status;
    public Data data;
    public String msg;

    public static class MyList implements Serializable {
        public int ID;
        public String Title;
        public int ModuleType;
        public String LinkAddress;
        public int ModuleCategory;
        public String NewImage;
        public int ImageHeight;
        public int ImageWidth;
    }

    public static class Data implements Serializable {
        public List<MyList> list;
    }
}
