/*
 * Fills one row per blog author. The avatar is loaded by Glide with a default image as fallback,
 * and each statistic is shown behind its own Chinese label. No click handling is set here, so taps
 * on these rows do nothing in this adapter.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.responsebean.BlogsFriendsListResponse;
import com.dorrevex.zzjyxxw.util.GlideUtils;

/**
 * 名家博客
 */
public class BlogsFriendsAdapter extends SingleLayoutAdapter<BlogsFriendsListResponse.DataBean.DataListBean> {

    public BlogsFriendsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convertItem(ViewHolder holder, final BlogsFriendsListResponse.DataBean.DataListBean item, int position) {
        ImageView iv = holder.getView(R.id.item_blogs_persion_img);
        GlideUtils.glide(
                item.headimg
                , iv, R.mipmap.default_image2);
        holder.setText(R.id.item_blogs_persion_name, item.nickname);
        // Each count is appended to its label by string concatenation, so a logcount of 250 shows
        // as 访问量:250. The four lines below follow the same pattern.
        holder.setText(R.id.item_blogs_persion_fwl, "访问量:" + item.logcount);
        holder.setText(R.id.item_blogs_persion_wz, "文章:" + item.doccount);
        holder.setText(R.id.item_blogs_persion_photo, "照片:" + item.photocount);
        holder.setText(R.id.item_blogs_persion_video, "视频:" + item.videocount);
        holder.setText(R.id.item_blogs_persion_hf, "回复:" + item.commentcount);
    }


}
