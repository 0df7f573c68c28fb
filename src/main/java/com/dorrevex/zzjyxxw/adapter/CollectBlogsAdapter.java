/*
 * Lists the user's collected blog articles with the same row content as the main blog list, minus
 * the author name. It loads the avatar through Glide with a default image, then sets the title,
 * content, date and the bracketed like and comment counts. Tapping a row opens the article through
 * BlogsAdapter.goToBlogsInfo, so the detail address is built exactly as in the main list.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.DelegateAdapter;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.responsebean.BlogsMyCollectListResponse;
import com.dorrevex.zzjyxxw.util.GlideUtils;

/**
 * 收藏名博
 */
public class CollectBlogsAdapter extends SingleLayoutAdapter< BlogsMyCollectListResponse.DatasBean> {

    public CollectBlogsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convertItem(ViewHolder holder, final BlogsMyCollectListResponse.DatasBean item, int position) {
        ImageView iv = holder.getView(R.id.item_blogs_img);
        GlideUtils.glide(
                item.usericon
                , iv, R.mipmap.default_image2);
        holder.setText(R.id.item_blogs_title, item.name);
        holder.setText(R.id.item_blogs_context, item.content);
        holder.setText(R.id.item_blogs_date, item.addtime);
        // The counts use full-width parentheses, so a commentcount of 3 shows as （3）.
        holder.setText(R.id.item_blogs_zan, "（" + item.goodcount + "）");
        holder.setText(R.id.item_blogs_pinglun, "（" + item.commentcount + "）");
        /**
         * 跳转到详情页
         */
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's item and is replaced on every bind, so a
                // recycled row always opens the article it currently shows.
                BlogsAdapter.goToBlogsInfo(DelegateAdapter.context, item.id);
            }
        });
    }


}
