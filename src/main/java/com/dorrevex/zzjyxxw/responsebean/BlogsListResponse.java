/*
 * An outer status and message wrap an inner block, whose list holds one entry per blog post with
 * author, text, counters and flags as fields.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class BlogsListResponse implements Serializable {

    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String msg;
        public int status;
        public List<DataListBean> dataList;

        public static class DataListBean implements Serializable {

            public int id;
            public int typeid;
            public int userid;
            public String nickname;//昵称
            public String name;//博客栏目名称
            public String content;//博客内容
            public int passcheck;//审批状态
            public int isencomment;//是否允许评论
            public int readercount;//阅读数
            public int commentcount;//评论数
            public int goodcount;//点赞数
            /**
             * A String, unlike the int flags around it, so compare it with equals rather than as a
             * number.
             */
            public String isgoodclick;//是否当前用户已对其点赞
            public int istop;//是否置顶
            public int isbest;//是否推荐
            public String addtime;//发表时间
            public String thumbnailpic;
            public String usericon;//用户头像
            public String summary;//摘要
            /**
             * Stored as a String, so the 0 and 2 values are text, not ints.
             */
            public String type;//类型   0：微博，2普通博客
            public boolean isDelete = false;//json中并没有这个对象，是为了删除操作定义的，默认为false
        }
    }
}
