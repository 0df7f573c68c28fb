/*
 * Holds only a list of video URL and type pairs, with no status field.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class VideoJsResponse implements Serializable {

    public static class MyList implements Serializable {
        public String videourl;
        public String videotype;

    }

    public List<MyList> vediolist;
}
