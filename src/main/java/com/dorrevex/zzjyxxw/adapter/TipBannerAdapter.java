/*
 * Shows tip banner images at full screen width, with the height scaled to keep each image's aspect
 * ratio.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.responsebean.TipListResponse;
import com.dorrevex.zzjyxxw.util.GlideUtils;

public class TipBannerAdapter extends SingleLayoutAdapter<TipListResponse.MyList> {
    public TipBannerAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convertItem(ViewHolder helper, TipListResponse.MyList item, int position) {
        ImageView imageView = helper.getView(R.id.image);
        imageView.getLayoutParams().width = App.getInstance().getScreenWidth();
        // Integer math, multiply first: with a 1080 px screen and a 750 by 300 image, the height
        // is 1080*300/750 = 432; an ImageWidth of 0 throws ArithmeticException.
        imageView.getLayoutParams().height = imageView.getLayoutParams().width * item.ImageHeight / item.ImageWidth;
        GlideUtils.glide(item.NewImage, imageView, R.mipmap.default_home_banner);
    }
}
