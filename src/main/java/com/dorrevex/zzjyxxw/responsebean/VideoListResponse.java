/*
 * Holds a status and a list of video records; the nested DataBean is also reused by the detail,
 * recommend and type-child responses.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class VideoListResponse implements Serializable {

    public int status;

    public static class DataBean implements Serializable {
        public String ID;
        public String Title;
        public String HitCount;
        public String Super;
        public String High;
        public String Standard;
        public String VideoLogo;
        public String ShareUrl;
        public String PublishDate;
    }

    public List<DataBean> data;
}
