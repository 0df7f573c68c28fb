/*
 * Lists the user's own essays with their review state and edit and delete buttons. Edit fetches an
 * app token and opens the essay's detail page with that token in a web view. Delete runs through
 * the package's listener classes: a confirmation dialog, then deleteItem, a token fetch, the
 * delete request and finally removal of the row from this adapter's list.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.responsebean.ZuoWenListBean;
import com.dorrevex.zzjyxxw.util.AppNavigator;
import com.dorrevex.zzjyxxw.util.AppTokenHelper;
import com.dorrevex.zzjyxxw.util.GlideUtils;

/**
 * 我的作文
 */

public class MyZuoWenAdapter extends SingleLayoutAdapter<ZuoWenListBean> {
    /**
     * Read by the delete callback as the app id for both the token fetch and the delete request.
     */
    String appId;

    /**
     * Blocks repeat edit taps while a token fetch is pending. One flag serves every row of the
     * adapter, and it is cleared only when the token arrives.
     */
    private boolean busy = false;
    public MyZuoWenAdapter(Context context, int layoutResId, String appId) {
        super(context, layoutResId);
        this.appId = appId;
    }

    // 供同包的监听类取得共享的context
    static Context sharedContext() {
        // A static method can read context only if the base adapter holds it as a static field, so
        // this value is shared across adapter instances rather than held per adapter.
        return context;
    }

    final void deleteItem(final ZuoWenListBean bean) {
        // Called only after the user confirms in the dialog; the actual request waits for the
        // token.
        AppTokenHelper.getAppToken(appId, new DeleteTokenCallback(this,bean));
    }

    @Override
    protected void convertItem(ViewHolder helper, final ZuoWenListBean item, int position) {
        // The shared essay row layout hides the author block here and shows the review-state block
        // instead.
        helper.setVisible(R.id.item_zw_userinfo_lin, false);
        helper.setVisible(R.id.item_zw_state_lin, true);

        ImageView ivImg = helper.getView(R.id.item_zw_img);
        GlideUtils.glide(item.image, ivImg, R.mipmap.default_image2);

        helper.setText(R.id.item_zw_username, item.author);
        helper.setText(R.id.item_zw_look_num, item.clicknum);
        helper.setText(R.id.item_zw_pl_num, item.commentnum);
        helper.setText(R.id.item_zw_title, item.title);
        helper.setText(R.id.item_zw_hot_num, item.hot);
        helper.setText(R.id.item_zw_date, item.time);
        helper.setText(R.id.item_zw_context, "\t\t" + item.details);
        // State 0 is pending and allows edit and delete, 1 is approved with both hidden, and 2 is
        // rejected with delete only. Any other value matches no case and leaves those views as
        // they were.
        switch (item.state) {
            case "0":
                helper.setImageResource(R.id.item_zw_state_img, R.mipmap.zuowen_wait);
                helper.setTextColor(R.id.item_zw_state, Color.parseColor("#ffb300"));
                helper.setText(R.id.item_zw_state, "待审核");
                helper.setVisible(R.id.item_zw_edt, true);
                helper.setVisible(R.id.item_zw_del, true);
                break;
            case "1":
                helper.setImageResource(R.id.item_zw_state_img, R.mipmap.zuowen_success);
                helper.setTextColor(R.id.item_zw_state, Color.parseColor("#15c108"));
                helper.setText(R.id.item_zw_state, "审核通过");
                helper.setVisible(R.id.item_zw_edt, false);
                helper.setVisible(R.id.item_zw_del, false);
                break;
            case "2":
                helper.setImageResource(R.id.item_zw_state_img, R.mipmap.zuowen_fail);
                helper.setTextColor(R.id.item_zw_state, Color.parseColor("#ff0101"));
                helper.setText(R.id.item_zw_state, "审核未通过");
                helper.setVisible(R.id.item_zw_edt, false);
                helper.setVisible(R.id.item_zw_del, true);
        }
        helper.setOnClickListener(R.id.item_zw_edt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!busy) {
                    busy = true;
                    AppTokenHelper.getAppToken(appId, new AppTokenHelper.TokenCallback() {
                        @Override
                        public void getToken(String token) {
                            busy=false;
                            String appUrl = AppNavigator.addParamsValue(item.detailurl,"token",token);
                            App.startBaseWebViewActivity(context, "编辑作文", appUrl);
                        }
                    });
                }
            }
        });

        helper.setOnClickListener(R.id.item_zw_del, new DeleteClickListener(this,item));

    }
}
