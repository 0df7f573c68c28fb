/*
 * Binds each service group to a row that shows the group's name above a nested grid of that
 * group's apps. Each row builds its own inner adapter over the group's data list, and tapping a
 * grid cell opens that app through the navigator.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.responsebean.AppModelBean;
import com.dorrevex.zzjyxxw.responsebean.ServiceAppsResponse;
import com.dorrevex.zzjyxxw.util.AppNavigator;
import com.dorrevex.zzjyxxw.util.GlideUtils;
import com.dorrevex.zzjyxxw.view.MyGridView;

/**
 * 应用分组adapter，每组内嵌一个应用网格
 */

public class AppGroupAdapter extends SingleLayoutAdapter<ServiceAppsResponse.DataBeanX.ListBean>{


    public AppGroupAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convertItem(ViewHolder helper, ServiceAppsResponse.DataBeanX.ListBean item, int position) {
        helper.setText(R.id.item_tv_type, item.name);

        final MyGridView gridView = helper.getView(R.id.item_gv_mygridview);
//        是否为超大屏
        if ((boolean) SPUtils.get(context, "sp_app_is_big", false)) {
            gridView.setNumColumns(3);
        }
        // Copied into a final local so the anonymous click listener can capture the group index.
        final int groupPosition = position;
        SingleLayoutAdapter<AppModelBean> apps = new SingleLayoutAdapter<AppModelBean>(context, R.layout.item_image_text_gridview, item.data) {
            @Override
            protected void convertItem(ViewHolder helper, AppModelBean item, int position) {
                helper.setText(R.id.item_tv_name, item.Name);
                ImageView itemImage = helper.getView(R.id.item_gride_img);
                // Icons are square, one eighth of the screen width; on a 1080 px wide screen each
                // is 135 px.
                itemImage.getLayoutParams().width = App.getInstance().getScreenWidth() / 8;
                itemImage.getLayoutParams().height = itemImage.getLayoutParams().width;

                GlideUtils.glide(item.Icon,itemImage, R.mipmap.default_image2);
            }
        };
        gridView.setAdapter(apps);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int appPosition, long id) {
                // Looks the app up in the adapter's current list at click time rather than using
                // the bound item, so the group and cell indices must still match that list.
                AppModelBean mb = getList().get(groupPosition).data.get(appPosition);
                AppNavigator.appModelTo(context,mb);
            }
        });
    }
}
