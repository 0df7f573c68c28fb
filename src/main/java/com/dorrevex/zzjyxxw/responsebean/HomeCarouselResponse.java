/*
 * Wraps a status and message around a list of slides, each with a numeric id and strings for
 * title, image, summary, link, title colour and publish date.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class HomeCarouselResponse implements Serializable {

    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {

        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public int ID;
            public String Title;//新闻标题
            public String LogoFile;//图片
            public String Summary;//摘要
            public String URL;//新闻链接地址
            public String TitleStyle;//标题颜色
            public String PublishDate;//发表时间
        }
    }


}
