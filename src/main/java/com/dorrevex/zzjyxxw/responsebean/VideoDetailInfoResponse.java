/*
 * Holds one video's details with three quality URLs; HitCount is an int here but a String in
 * VideoListResponse.DataBean, which also has no Summary.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class VideoDetailInfoResponse implements Serializable {

    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String ID;
        public String Title;
        public int HitCount;
        public String Super;
        public String High;
        public String Standard;
        public String VideoLogo;
        public String Summary;
        public String ShareUrl;
        public String PublishDate;
    }
}
