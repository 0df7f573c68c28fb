/*
 * A status and a list of VideoListResponse.DataBean records.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class VideoTuiJianListResponse implements Serializable {

    public int status;
    public List<VideoListResponse.DataBean> data;
}
