/*
 * One list entry with int ids and counters, plus strings for title, author, state, details and
 * links.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class ZuoWenListBean implements Serializable {

    public int cid;
    public int uid;
    public int eventid;
    public String title;
    public int clicknum;
    public int replynum;
    public int commentnum;
    public String username;
    public int hot;
    /**
     * An int, while time below holds text.
     */
    public int addtime;

    public String time;
    public String state;
    public String details;
    public String author;
    public String url;
    public String image; //封面，为空就是没有封面，默认图
    public String detailurl;//  详情链接
}
