/*
 * Renders selectable items as text rows, each with a check icon. The icon is shown only when the
 * item reports itself selected. Child views are looked up once per inflated row and cached in a
 * holder kept in the view's tag.
 */
package com.kf5.sdk.feedback.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.base.BaseListAdapter;
import com.kf5.sdk.ticket.entity.CheckItem;

import java.util.List;

/**
 * 勾选项列表的适配器
 */
public class CheckItemAdapter extends BaseListAdapter<CheckItem> {

    public CheckItemAdapter(Context context, List<CheckItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckItemViewHolder checkItemViewHolder;
        if (convertView == null) {
            convertView = inflateItemView(R.layout.kf5_check_list_item, parent);
            checkItemViewHolder = new CheckItemViewHolder();
            // Views are found directly with findViewById here, not with the base class's
            // findChildView helper.
            checkItemViewHolder.contentText = (TextView) convertView.findViewById(R.id.kf5_check_item_tv);
            checkItemViewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.kf5_check_item_img);
            convertView.setTag(checkItemViewHolder);
        } else {
            checkItemViewHolder = (CheckItemViewHolder) convertView.getTag();
        }
        // Text and icon are set on every call because a recycled row still shows the previous
        // item's state.
        CheckItem checkItem = getItem(position);
        checkItemViewHolder.contentText.setText(checkItem.getContent());
        if (checkItem.isSelected()) {
            checkItemViewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so row text does not shift when
            // the selection changes.
            checkItemViewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class CheckItemViewHolder {
        TextView contentText;
        ImageView checkIcon;
    }
}
