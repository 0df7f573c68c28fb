/*
 * Shows public essays in the same row layout as the personal list, with the author block visible
 * and the review state hidden. A static helper opens a detail page with a token appended to its
 * URL.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.responsebean.ZuoWenListBean;
import com.dorrevex.zzjyxxw.util.AppNavigator;
import com.dorrevex.zzjyxxw.util.GlideUtils;

/**
 * 作文公开
 */

public class PublicZuoWenAdapter extends SingleLayoutAdapter<ZuoWenListBean> {
    public PublicZuoWenAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public static void startDetailWebview(String title, String url, String appId, String token) {
        // Adds the token as a token parameter and starts the web view from the base adapter's
        // shared static context.
        String appUrl = AppNavigator.addParamsValue(url,"token",token);
        App.startBaseWebViewActivity(context,title,appUrl);
    }

    @Override
    protected void convertItem(ViewHolder helper, ZuoWenListBean item, int position) {
        helper.setVisible(R.id.item_zw_userinfo_lin, true);
        helper.setVisible(R.id.item_zw_state_lin, false);

        ImageView ivImg = helper.getView(R.id.item_zw_img);
        GlideUtils.glide(item.image, ivImg, R.mipmap.default_image2);

        helper.setText(R.id.item_zw_username, item.author);
        helper.setText(R.id.item_zw_look_num, item.clicknum);
        helper.setText(R.id.item_zw_pl_num, item.commentnum);
        helper.setText(R.id.item_zw_title, item.title);
        helper.setText(R.id.item_zw_hot_num, item.hot);
        helper.setText(R.id.item_zw_date, item.time);
        // Two tab characters indent the summary text like the start of a paragraph.
        helper.setText(R.id.item_zw_context, "\t\t" + item.details);
    }
}
