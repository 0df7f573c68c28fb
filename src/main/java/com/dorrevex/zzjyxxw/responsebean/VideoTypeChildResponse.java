/*
 * Data pairs one lead video, typed as VideoListResponse.DataBean, with a list of sub-entries that
 * each hold an id, a name and a logo.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class VideoTypeChildResponse implements Serializable {

    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {

        public VideoListResponse.DataBean firstvideo;
        public List<ListmpBean> listmp;

        public static class ListmpBean implements Serializable {

            public int ID;
            public String Name;
            public String Logo;
        }
    }
}
