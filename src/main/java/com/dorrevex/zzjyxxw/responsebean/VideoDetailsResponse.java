/*
 * Reuses VideoListResponse.DataBean for a single video, plus a status and a message.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class VideoDetailsResponse implements Serializable {

    public int status;
    public VideoListResponse.DataBean data;
    public String msg;
}
