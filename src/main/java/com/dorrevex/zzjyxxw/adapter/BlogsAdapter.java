/*
 * Binds blog article rows in a single-layout list and opens an article's detail page when a row is
 * tapped. convertItem loads the author avatar through Glide, with a default image as fallback. It
 * then copies the author name, title, content, date and the like and comment counts into text
 * views. The static goToBlogsInfo is shared: CollectBlogsAdapter calls it too, so both lists open
 * the detail page the same way.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.DelegateAdapter;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.responsebean.BlogsListResponse;
import com.dorrevex.zzjyxxw.util.GlideUtils;

/**
 * 名家论道
 */
public class BlogsAdapter extends SingleLayoutAdapter<BlogsListResponse.DataBean.DataListBean> {

    public BlogsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * @param id 博客文章ID
     */
    public static void goToBlogsInfo(Context context, Object id) {
        // Opens a web view titled for blog details. The query is built from the id (concatenated
        // as text, so any Object is accepted), the saved blog_app_id preference (an empty string
        // when never stored) and the current login state as the literal true or false.
        App.startBaseWebViewActivity(context, "博客详情", "http://api.blogs.example/article/detail.html?id=" +
                id + "&appId=" + SPUtils.get(context, "blog_app_id", "") +
                "&isLogin=" + (App.getInstance().isLogin() ? "true" : "false")
        );

    }

    @Override
    protected void convertItem(ViewHolder holder, final BlogsListResponse.DataBean.DataListBean item, int position) {
        ImageView iv = holder.getView(R.id.item_blogs_img);
        GlideUtils.glide(
                item.usericon
                , iv, R.mipmap.default_image2);
        holder.setText(R.id.item_blogs_name, item.nickname);
        holder.setText(R.id.item_blogs_title, item.name);
        holder.setText(R.id.item_blogs_context, item.content);
        holder.setText(R.id.item_blogs_date, item.addtime);
        // Both counts are wrapped in full-width parentheses, so a goodcount of 12 shows as （12）.
        holder.setText(R.id.item_blogs_zan, "（" + item.goodcount + "）");
        holder.setText(R.id.item_blogs_pinglun, "（" + item.commentcount + "）");
        /**
         * 跳转到详情页
         */
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's item, and each convertItem sets a new listener,
                // so a recycled row opens the item it currently shows.
                goToBlogsInfo(DelegateAdapter.context, item.id);
            }
        });
    }


}
