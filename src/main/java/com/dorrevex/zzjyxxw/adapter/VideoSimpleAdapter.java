/*
 * Binds video rows like the video list adapter but leaves the thumbnail at its layout size instead
 * of resizing it from the screen width.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.responsebean.VideoListResponse;
import com.dorrevex.zzjyxxw.util.GlideUtils;

public class VideoSimpleAdapter extends SingleLayoutAdapter<VideoListResponse.DataBean> {
    public VideoSimpleAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convertItem(ViewHolder helper, VideoListResponse.DataBean item, int position) {
        ImageView ivImg = helper.getView(R.id.video_item_icon);
        GlideUtils.glide(item.VideoLogo, ivImg, R.mipmap.default_image_video);
        helper.setText(R.id.video_item_name, item.Title);
        helper.setText(R.id.video_item_play_num, " " + item.HitCount);
        // The play count and date get a leading space, and a null date shows as empty text.
        helper.setText(R.id.video_item_date, item.PublishDate == null ? "" : " " + item.PublishDate);
    }
}
