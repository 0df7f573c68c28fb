/*
 * Binds compact news rows with a title, date, hit count and an optional square thumbnail.
 * EditableNewsAdapter reuses this binding and adds selection on top.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.responsebean.NewsListResponse;
import com.dorrevex.zzjyxxw.util.GlideUtils;

public class NewsThumbAdapter extends SingleLayoutAdapter<NewsListResponse.MyList> {

    public NewsThumbAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convertItem(ViewHolder holder, NewsListResponse.MyList item, int position) {
        holder.setText(R.id.title, item.Title);
        holder.setText(R.id.time, " " + item.PublishDate);
        holder.setText(R.id.num, " " + item.HitCount);
        ImageView iv = holder.getView(R.id.image);
        /**
         * 显示（区分是否有图片）
         */
        iv.getLayoutParams().width = App.getInstance().getScreenWidth() * 14 / 64;
        // The thumbnail is square at 14/64 of the screen width. Multiplying before dividing keeps
        // precision: a 1080 px screen gives 15120 / 64 = 236 px.
        iv.getLayoutParams().height = iv.getLayoutParams().width;
        // The image is shown only when IsImage is 0 and LogoFile is non-empty. Otherwise the view
        // is hidden and nothing is loaded.
        if (item.IsImage == 0 && item.LogoFile != null && item.LogoFile.length() > 0) {
            holder.setVisible(R.id.image, true);
            GlideUtils.glide(
                    item.LogoFile
                    , iv, R.mipmap.default_image2);
        } else {
            holder.setVisible(R.id.image, false);
        }

    }


}
