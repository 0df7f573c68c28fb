/*
 * Binds home feed rows that can be news, essays or blog posts. The shared text fields and the
 * Glide thumbnail are filled first. Then the datatype string decides whether the hit count or the
 * author is visible, what colour the author text has and which type icon is shown.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.responsebean.NewsListResponse;
import com.dorrevex.zzjyxxw.util.GlideUtils;

public class NewsAdapter extends SingleLayoutAdapter<NewsListResponse.MyList> {

    public NewsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convertItem(ViewHolder holder, NewsListResponse.MyList item, int position) {
        holder.setText(R.id.item_home_news_title, item.Title);
        holder.setText(R.id.item_home_news_context, item.Summary);
        // The date, author and hit count each carry a leading space.
        holder.setText(R.id.item_home_news_date, " " + item.PublishDate);
        holder.setText(R.id.item_home_news_name, " " + item.Author);
        holder.setText(R.id.item_home_news_look, " " + item.HitCount);
        ImageView iv = holder.getView(R.id.item_home_news_img);
        GlideUtils.glide(
                item.LogoFile
                , iv, R.mipmap.default_image2);
        // 按信息来源类型显示对应的类型图标
        int imgId;
        // "1" shows the hit count and hides the author. "2" and "3" hide the hit count and show
        // the author in amber or green, each with its own type icon.
        switch (item.datatype) {
            case "1":
                holder.setVisible(R.id.item_home_news_look, true);
                holder.setVisible(R.id.item_home_news_name, false);
                imgId = R.mipmap.type_news;
                break;
            case "2":
                holder.setVisible(R.id.item_home_news_look, false);
                holder.setVisible(R.id.item_home_news_name, true);
                holder.setTextColor(R.id.item_home_news_name, Color.parseColor("#d99402"));
                imgId = R.mipmap.type_zuowen;
                break;
            case "3":
                holder.setVisible(R.id.item_home_news_look, false);
                holder.setVisible(R.id.item_home_news_name, true);
                holder.setTextColor(R.id.item_home_news_name, Color.parseColor("#5d9106"));
                imgId = R.mipmap.type_blog;
                break;
            // Any other datatype returns before setImageResource. No type icon is set, and the
            // visibility of the count and author views is left untouched.
            default:
                return;
        }
        holder.setImageResource(R.id.item_home_news_type, imgId);
    }


}
