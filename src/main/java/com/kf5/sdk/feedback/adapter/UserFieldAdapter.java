/*
 * Shows custom user fields as rows of a name and its value. Rows cannot be selected or clicked.
 * Child views are cached per inflated row in a holder stored in the view's tag.
 */
package com.kf5.sdk.feedback.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.base.BaseListAdapter;
import com.kf5.sdk.ticket.entity.UserField;

import java.util.List;

/**
 * 用户自定义字段
 */
public class UserFieldAdapter extends BaseListAdapter<UserField> {

    public UserFieldAdapter(Context context, List<UserField> items) {
        super(context, items);
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position turns off clicks and selection highlight for all
        // rows.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserFieldViewHolder userFieldViewHolder;
        // The returned view starts as the recycled one, and is replaced only when a new row has to
        // be inflated.
        View view = convertView;
        if (convertView == null) {
            userFieldViewHolder = new UserFieldViewHolder();
            view = inflateItemView(R.layout.kf5_user_field_item, parent);
            userFieldViewHolder.nameText = (TextView) findChildView(view, R.id.kf5_user_field_name);
            userFieldViewHolder.valueText = (TextView) findChildView(view, R.id.kf5_user_field_value);
            view.setTag(userFieldViewHolder);
        } else {
            // A recycled view already carries its holder in its tag, so no lookups are repeated.
            userFieldViewHolder = (UserFieldViewHolder) convertView.getTag();
        }
        userFieldViewHolder.bind(getItem(position));
        return view;
    }

    private class UserFieldViewHolder {
        TextView nameText;
        TextView valueText;

        /**
         * Both texts are set on every bind, replacing whatever the recycled row last showed.
         */
        void bind(UserField userField) {
            nameText.setText(userField.getName());
            valueText.setText(userField.getValue());
        }
    }
}
