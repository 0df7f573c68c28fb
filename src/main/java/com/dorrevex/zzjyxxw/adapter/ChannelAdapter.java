/*
 * Renders home channel entries as icon-and-name cells. Each icon is sized from the screen width,
 * and one special entry is turned into the cell for customizing channels. The data list is
 * supplied at construction instead of being set later.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.responsebean.HomeChannelResponse;
import com.dorrevex.zzjyxxw.util.GlideUtils;

import java.util.List;

public class ChannelAdapter extends SingleLayoutAdapter<HomeChannelResponse.DataBean.MustBean> {

    public ChannelAdapter(Context context, int layoutId, List<HomeChannelResponse.DataBean.MustBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convertItem(final ViewHolder holder, final HomeChannelResponse.DataBean.MustBean item, int position) {
        ImageView iv = holder.getView(R.id.screen_app_item_icon);
        // The icon is square, at a tenth of the screen width. For example, a 1080 px wide screen
        // gives 108 px, and integer division drops any remainder.
        iv.getLayoutParams().width = App.getInstance().getScreenWidth() / 10;
        iv.getLayoutParams().height = App.getInstance().getScreenWidth() / 10;
        String name;
        // An entry whose Name is "-1" becomes the add cell. It gets a fixed local icon and a fixed
        // label instead of a remote image and its own name.
        if ("-1".equals(item.Name)) {
            holder.setImageResource(R.id.screen_app_item_icon, R.mipmap.app_channel_add);
            name = "我的定制";
        } else {
            GlideUtils.glide(item.Icon, iv, R.mipmap.default_image1);
            name = item.Name;
        }
        holder.setText(R.id.screen_app_item_name, name);
    }


}
