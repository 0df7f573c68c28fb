/*
 * Lists feedback tickets with creation date, description, status name and an update marker. The
 * constructor opens the supplied MessageDatabase and loads status labels from a string array. For
 * each row, bind looks up the ticket's stored record by id. It shows the marker when the stored
 * last comment id differs from the ticket's current one, and inserts a record when the ticket has
 * none yet. The status integers 0 to 4 each select the status label at the same index.
 */
package com.kf5.sdk.feedback.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.base.BaseListAdapter;
import com.kf5.sdk.common.utils.DensityUtil;
import com.kf5.sdk.feedback.db.MessageDatabase;
import com.kf5.sdk.ticket.entity.Message;
import com.kf5.sdk.ticket.entity.Requester;

import java.util.List;

/**
 * 反馈列表的适配器
 */
public class RequesterAdapter extends BaseListAdapter<Requester> {
    /**
     * Holds stored per-ticket records; opened in the constructor and queried or written on every
     * bind. Nothing in this class closes it.
     */
    private MessageDatabase database;
    /**
     * Status labels indexed by the ticket's status code.
     */
    private String[] statusNames;

    public RequesterAdapter(Context context, List<Requester> items, MessageDatabase database) {
        super(context, items);
        this.database = database;
        // The database is opened before any bind runs, because bind queries it for every row.
        this.database.openDatabase();
        statusNames = context.getResources().getStringArray(R.array.kf5_ticket_status);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RequesterViewHolder requesterViewHolder;
        if (convertView == null) {
            convertView = inflateItemView(R.layout.kf5_look_feed_back_listview_item, parent);
            requesterViewHolder = new RequesterViewHolder();
            requesterViewHolder.dateText = (TextView) findChildView(convertView, R.id.kf5_look_feed_back_listitem_date);
            requesterViewHolder.titleText = (TextView) findChildView(convertView, R.id.kf5_look_feed_back_listitem_title);
            requesterViewHolder.statusText = (TextView) findChildView(convertView, R.id.kf5_look_feed_back_listitem_status);
            requesterViewHolder.updateIcon = (ImageView) findChildView(convertView, R.id.kf5_look_feed_back_listitem_update);
            convertView.setTag(requesterViewHolder);
        } else {
            requesterViewHolder = (RequesterViewHolder) convertView.getTag();
        }
        requesterViewHolder.bind(getItem(position));
        return convertView;
    }

    private class RequesterViewHolder {
        TextView dateText;
        TextView titleText;
        TextView statusText;
        ImageView updateIcon;

        void bind(Requester requester) {
            // One database lookup per row bind, keyed by the ticket id as a string.
            Message message = database.queryOneData(String.valueOf(requester.getId()));
            if (message != null) {
                // Both ids are compared as strings. For example, a stored "12" against a ticket
                // whose last comment id is 15 shows the marker, while equal ids hide it.
                if (!TextUtils.equals(message.getLastCommentId(), String.valueOf(requester.getLast_comment_id()))) {
                    updateIcon.setVisibility(View.VISIBLE);
                } else {
                    updateIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                // On first sighting, the current last comment id is stored, so the marker stays
                // hidden until a later comment changes that id.
                Message insertToDb = new Message();
                insertToDb.setId(String.valueOf(requester.getId()));
                insertToDb.setLastCommentId(String.valueOf(requester.getLast_comment_id()));
                insertToDb.setRead(false);
                database.insert(insertToDb);
                updateIcon.setVisibility(View.INVISIBLE);
            }
            // Date, title and status are set after the marker logic for every row, overwriting
            // what a recycled row showed.
            dateText.setText(DensityUtil.getAllTime(requester.getCreated_at()));
            titleText.setText(requester.getDescription());
            int status = requester.getStatus();
            // Each code from 0 to 4 picks the label at that index in statusNames, so the array
            // needs at least five entries.
            switch (status) {
                case 0:
                    statusText.setText(statusNames[0]);
                    break;
                case 1:
                    statusText.setText(statusNames[1]);
                    break;
                case 2:
                    statusText.setText(statusNames[2]);
                    break;
                case 3:
                    statusText.setText(statusNames[3]);
                    break;
                case 4:
                    statusText.setText(statusNames[4]);
                    break;
            }
        }
    }
}
