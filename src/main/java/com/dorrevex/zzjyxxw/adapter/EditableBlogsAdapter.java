/*
 * Shows the user's own blog articles with their review status and offers a selection mode for
 * marking articles to delete. The host screen calls setEditeText to change mode, which rebinds
 * every row. Each bind then sets the checkbox visibility and tap action for the current mode, and
 * rebuilds the comma-separated id string that getNeedDeleteId returns. Selection lives in each
 * item's isDelete flag, so it survives view recycling and rebinding.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckedTextView;

import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.DelegateAdapter;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.responsebean.BlogsListResponse;

public class EditableBlogsAdapter extends SingleLayoutAdapter<BlogsListResponse.DataBean.DataListBean> {

    public EditableBlogsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Only the value "取消" turns on selection; null or any other value means normal browsing.
     */
    public String mode;
    /**
     * Ids of flagged items, each followed by a comma, so ids 5 and 9 give "5,9,". It stays empty
     * when nothing is flagged.
     */
    public String deleteIds = "";

    private void bindCheckState(final ViewHolder holder, final BlogsListResponse.DataBean.DataListBean item, final int position) {

        CheckedTextView checkedTextView = holder.getView(R.id.checktextview);
        // In selection mode a tap toggles the item's flag and rebinds. The mode is checked again
        // inside the listener because it is read at tap time, not at bind time.
        if (mode != null && mode.equals("取消")) {
            checkedTextView.setVisibility(View.VISIBLE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mode != null && mode.equals("取消")) {
                        getList().get(position).isDelete = !getList().get(position).isDelete;
                        notifyDataSetChanged();
                    } else {
                        goToBlogsInfo(DelegateAdapter.context, item.id);

                    }

                }
            });

        } else {
            checkedTextView.setVisibility(View.GONE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToBlogsInfo(DelegateAdapter.context, item.id);
                }
            });
        }

        // The checkbox state is read from the item's flag rather than kept in the view, so
        // recycled rows show the right state.
        checkedTextView.setChecked(getList().get(position).isDelete);


        // The whole list is scanned on every row bind. deleteIds therefore covers all flagged
        // items as of the most recent bind.
        deleteIds = "";
        for (BlogsListResponse.DataBean.DataListBean blog : getList()) {
            if (blog.isDelete) {
                deleteIds += blog.id + ",";
            }
        }
    }

    /**
     * @param id 博客文章ID
     */
    public static void goToBlogsInfo(Context context, int id) {
        // Builds the same detail address as BlogsAdapter.goToBlogsInfo, but takes an int id.
        App.startBaseWebViewActivity(context, "博客详情", "http://api.blogs.example/article/detail.html?id=" +
                id + "&appId=" + SPUtils.get(context, "blog_app_id", "") +
                "&isLogin=" + (App.getInstance().isLogin() ? "true" : "false")
        );

    }

    @Override
    protected void convertItem(ViewHolder holder, final BlogsListResponse.DataBean.DataListBean item, int position) {
        holder.setVisible(R.id.item_zw_state_lin, true);
        holder.setText(R.id.item_zw_look_num, item.goodcount);
        holder.setText(R.id.item_zw_pl_num, item.commentcount);
        holder.setText(R.id.item_zw_title, item.name);
        holder.setText(R.id.item_zw_date, item.addtime);
        holder.setText(R.id.item_zw_context, "\t\t" + item.content);
        // A passcheck of 0 shows the waiting icon with amber text, and 1 shows the success icon
        // with green text. Other values set no status.
        switch (item.passcheck) {
            case 0:
                holder.setImageResource(R.id.item_zw_state_img, R.mipmap.zuowen_wait);
                holder.setTextColor(R.id.item_zw_state, Color.parseColor("#ffb300"));
                holder.setText(R.id.item_zw_state, "待审核");
                break;
            case 1:
                holder.setImageResource(R.id.item_zw_state_img, R.mipmap.zuowen_success);
                holder.setTextColor(R.id.item_zw_state, Color.parseColor("#15c108"));
                holder.setText(R.id.item_zw_state, "审核通过");
                break;
        }
        /**
         * 跳转到详情页
         */
        bindCheckState(holder, item, position);

    }


    /**
     * Returns the string built during the latest bind. When it is not empty, it ends with a comma.
     */
    public String getNeedDeleteId() {
        return deleteIds;
    }


    //编辑或取消
    public void setEditeText(String mode) {
        this.mode = mode;
        // Entering "编辑" clears every flag before the rebind, so a new selection starts empty. mode
        // must not be null because equals is called on it.
        if (mode.equals("编辑")) {
            for (BlogsListResponse.DataBean.DataListBean m : items)
                m.isDelete = false;
        }
        notifyDataSetChanged();
    }
}
