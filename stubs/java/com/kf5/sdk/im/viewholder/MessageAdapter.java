package com.kf5.sdk.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kf5.sdk.R;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.entity.MessageType;
import com.kf5.sdk.im.entity.Upload;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the customer-service SDK's chat list adapter: one row per message through the
 * message holders (date, avatar and arrow; send state on the user's rows; product cards), with
 * the text or the image (in a MaskImage) of each message.
 */
public class MessageAdapter extends BaseAdapter {
    final Map<Integer, String> agentPhotos = new HashMap<>();
    private final List<IMMessage> messages;
    private final LayoutInflater inflater;

    public MessageAdapter(Context context, List<IMMessage> messages) {
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public IMMessage getItem(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return MessageType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getMessageType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMMessage message = getItem(position);
        MessageType type = message.getMessageType();
        if (type == MessageType.PRODUCT_CARD) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.kf5_message_item_with_product, parent, false);
                new ProductCardViewHolder(convertView);
            }
            ((ProductCardViewHolder) convertView.getTag()).bindData(message, position, getItem(position - 1));
            return convertView;
        }
        Row row;
        if (convertView == null) {
            convertView = inflater.inflate(layoutOf(type), parent, false);
            row = new Row(convertView, type);
            convertView.setTag(row);
        } else {
            row = (Row) convertView.getTag();
        }
        row.holder.bind(position, message.isCom());
        row.holder.bindAvatar();
        if (row.status != null) {
            row.status.bindStatus(message, type, position);
        }
        if (row.text != null) {
            Upload upload = message.getUpload();
            row.text.setText(upload != null && TextUtils.isEmpty(message.getMessage()) ? upload.getName() : message.getMessage());
        } else {
            Upload upload = message.getUpload();
            if (!TextUtils.isEmpty(upload.getLocalPath())) {
                Glide.with(convertView.getContext()).load(new File(upload.getLocalPath())).into(row.image);
            } else {
                Glide.with(convertView.getContext()).load(upload.getUrl()).into(row.image);
            }
        }
        return convertView;
    }

    private static int layoutOf(MessageType type) {
        switch (type) {
            case TEXT_LEFT:
                return R.layout.kf5_message_item_with_text_left;
            case IMAGE_LEFT:
                return R.layout.kf5_message_item_with_image_left;
            case IMAGE_RIGHT:
                return R.layout.kf5_message_item_with_image_right;
            default:
                return R.layout.kf5_message_item_with_text_right;
        }
    }

    /** The holders and content view of one text or image row. */
    private class Row {
        final MessageViewHolder holder;
        final MessageStatusViewHolder status;
        final TextView text;
        final ImageView image;

        Row(View view, MessageType type) {
            boolean textRow = type == MessageType.TEXT_LEFT || type == MessageType.TEXT_RIGHT;
            holder = textRow ? new ArrowMessageViewHolder(MessageAdapter.this, view) : new MessageViewHolder(MessageAdapter.this, view);
            status = type == MessageType.TEXT_RIGHT || type == MessageType.IMAGE_RIGHT
                    ? new MessageStatusViewHolder(MessageAdapter.this, view) : null;
            text = textRow ? (TextView) view.findViewById(R.id.kf5_message_item_with_text) : null;
            image = textRow ? null : (ImageView) view.findViewById(R.id.kf5_message_item_with_image);
        }
    }
}
