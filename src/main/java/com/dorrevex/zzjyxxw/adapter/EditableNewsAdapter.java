/*
 * Adds a selection mode for deleting items on top of the thumbnail news rows. While mode is "取消",
 * the checkbox is shown and taps toggle the item's isDelete flag. Otherwise taps open the item's
 * URL in a web view. Each bind recomputes deleteIds from all flagged items, and setEditeText
 * switches the mode, clearing every flag on "编辑", then rebinds.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.DelegateAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.responsebean.NewsListResponse;

public class EditableNewsAdapter extends NewsThumbAdapter {

    public EditableNewsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public String mode;
    public String deleteIds = "";

    @Override
    protected void convertItem(ViewHolder holder, final NewsListResponse.MyList bean, final int position) {
        // The title, time, hit count and thumbnail come from NewsThumbAdapter before the selection
        // parts are applied.
        super.convertItem(holder, bean, position);

        /*结尾添加是否是编辑状态的判断（不是：删除  是：显示对勾）*/
        CheckedTextView checkedTextView = holder.getView(R.id.checktextview);
        if (mode != null && mode.equals("取消")) {
            checkedTextView.setVisibility(View.VISIBLE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-checking the mode inside the listener makes the tap follow the mode in
                    // force when it happens.
                    if (mode != null && mode.equals("取消")) {
                        getList().get(position).isDelete = !getList().get(position).isDelete;
                        notifyDataSetChanged();
                    } else {
                        App.getInstance().startBaseWebViewActivity(DelegateAdapter.context, bean.Title, bean.URL);

                    }

                }
            });

        } else {
            checkedTextView.setVisibility(View.GONE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In normal mode every item opens with the same fixed page title and its own
                    // URL.
                    App.getInstance().startBaseWebViewActivity(DelegateAdapter.context, "新闻详情", bean.URL);
                }
            });
        }

        /*结尾添加是否是编辑状态的判断（不是：删除  是：显示对勾）*/

        checkedTextView.setChecked(getList().get(position).isDelete);


        // Ids are joined with a trailing comma, so IDs 3 and 7 give "3,7,". An empty string means
        // nothing is flagged.
        deleteIds = "";
        for (NewsListResponse.MyList news : getList()) {
            if (news.isDelete) {
                deleteIds += news.ID + ",";
            }
        }
    }

    public String getNeedDeleteId() {
        return deleteIds;
    }


    //编辑或取消
    public void setEditeText(String mode) {
        this.mode = mode;
        // Clearing every flag on "编辑" starts the next selection empty; mode must not be null.
        if (mode.equals("编辑")) {
            for (NewsListResponse.MyList m : items)
                m.isDelete = false;
        }
        notifyDataSetChanged();
    }
}
