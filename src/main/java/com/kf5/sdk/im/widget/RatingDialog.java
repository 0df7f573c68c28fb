/*
 * Shows a dialog that lists rating labels and reports the picked rating to a RatingListener. The
 * constructor picks a label array by the number of rating levels and reverses it for display. On a
 * tap, it maps the tapped label back to its position in a separate status array, and that position
 * is the index handed to the listener. The listener is read at tap time, so setListener may be
 * called after show.
 */
package com.kf5.sdk.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kf5.sdk.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RatingDialog {
    private Dialog dialog;
    private LayoutInflater inflater;
    private View contentView;
    private RatingListener listener;
    private TextView cancelButton;
    private ListView listView;
    private TextView titleView;

    /**
     * A count of 2 or 3 selects the matching array; any other value, including 0 or a negative
     * one, falls back to the five-level array.
     */
    public RatingDialog(Context context, int count) {
        inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.kf5messagebox_style);
        contentView = inflater.inflate(R.layout.kf5_rating_layout, null, false);
        cancelButton = (TextView) contentView.findViewById(R.id.kf5_rating_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = (TextView) contentView.findViewById(R.id.kf5_dialogText);
        listView = (ListView) contentView.findViewById(R.id.kf5_rating_list_view);
        List<String> items;
        if (count == 2) {
            items = Arrays.asList(context.getResources().getStringArray(
                    R.array.kf5_rating_status_count_2));
        } else if (count == 3) {
            items = Arrays.asList(context.getResources().getStringArray(
                    R.array.kf5_rating_status_count_3));
        } else {
            items = Arrays.asList(context.getResources().getStringArray(
                    R.array.kf5_rating_status_count_5));
        }
        // Arrays.asList returns a fixed-size view that still supports in-place reversal, so the
        // rows appear in the reverse of their resource order.
        Collections.reverse(items);
        final RatingAdapter adapter = new RatingAdapter(items);
        listView.setAdapter(adapter);
        final List<String> status = Arrays.asList(context.getResources().getStringArray(R.array.kf5_im_rating_status));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index passed on is the label's position in kf5_im_rating_status, not its
                // list position; a label missing from that array gives -1, and a duplicate label
                // gives its first position.
                String item = adapter.getItem(position);
                // With no listener, a tap is ignored and the dialog stays open; the click handler
                // never dismisses, so closing after a pick is left to the listener.
                if (listener != null) {
                    RatingDialog.this.listener.onRatingClick(RatingDialog.this, status.indexOf(item));
                }

            }
        });
        dialog.setContentView(contentView);
        // The back key and outside touches do nothing, so only the cancel button or an explicit
        // dismiss closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    /**
     * Returns this so the call can be chained, for example straight into show().
     */
    public RatingDialog setListener(RatingListener listener) {
        this.listener = listener;
        return this;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            // A null or empty title leaves the text already set in the layout.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }
    }

    public void show() {
        dialog.show();
    }

    private class RatingAdapter extends BaseAdapter {


        private List<String> items;

        public RatingAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // Rows are recycled: a new row is inflated only when none is supplied, and its holder
            // caches the label lookup for later reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kf5_im_rating_item, parent, false);
                holder = new ItemHolder();
                holder.label = (TextView) convertView.findViewById(R.id.kf5_im_rating_item_tv);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.label.setText(getItem(position));
            return convertView;
        }

        class ItemHolder {
            TextView label;
        }
    }

    public interface RatingListener {

        /**
         * 点击事件
         *
         * @param dialog
         * @param index
         */
        void onRatingClick(RatingDialog dialog, int index);
    }
}
