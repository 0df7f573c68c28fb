/*
 * Base holder for chat rows. bind records the position, the sender side and the adapter's message
 * at that position. bindAvatar then loads the agent or end-user avatar with Glide and decides
 * whether to show the date header. Agent photos are cached in the adapter's agentPhotos map by
 * agent id, so each id is looked up in the database at most once per adapter.
 */
package com.kf5.sdk.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.kf5.sdk.R;
import com.kf5.sdk.im.db.IMDataHelper;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.widget.CircleImageView;
import com.kf5.sdk.system.utils.DensityUtil;

class MessageViewHolder {
    private TextView dateView;
    private CircleImageView avatarView;
    protected View itemView;
    protected final Context context;
    protected final MessageAdapter adapter;

    protected int position;
    protected boolean agent;
    protected IMMessage message;

    MessageViewHolder(MessageAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.context = itemView.getContext();
        this.itemView = itemView;

        dateView = (TextView) itemView.findViewById(R.id.kf5_tvDate);
        avatarView = (CircleImageView) itemView.findViewById(R.id.kf5_message_head_img);
    }

    private void bindDate() {
        // The first row always shows its date.
        if (position == 0) {
            dateView.setText(DensityUtil.getAllTime(message.getCreated()));
            dateView.setVisibility(View.VISIBLE);
        } else {
            IMMessage prevMessage = adapter.getItem(position - 1);
            // The date shows when the previous item is null or the gap exceeds 120 in getCreated
            // units. For example, created 1000 after 850 gives 150 and shows the date, while 1000
            // after 900 gives 100 and hides it.
            if (prevMessage == null || message.getCreated() - prevMessage.getCreated() > 120L) {
                dateView.setText(DensityUtil.getAllTime(message.getCreated()));
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }
        }
    }

    protected void bindAvatar() {
        DrawableTypeRequest request = null;
        if (agent) {
            String photo = null;
            int agentId = message.getUserId();
            // Ids of 0 or below skip the lookup and use the default agent image.
            if (agentId > 0) {
                if (adapter.agentPhotos.containsKey(agentId)) {
                    photo = adapter.agentPhotos.get(agentId);
                } else {
                    // The fetched photo is cached even when it is empty or null, so later rows for
                    // this id skip the database.
                    photo = IMDataHelper.getAgent(context, agentId).getPhoto();
                    adapter.agentPhotos.put(agentId, photo);
                }
            }
            // An empty or null photo falls back to the bundled agent drawable.
            request = Glide.with(context).load(TextUtils.isEmpty(photo) ? R.drawable.kf5_agent : photo);
        } else {
            request = Glide.with(context).load(R.drawable.kf5_end_user);
        }
        request.into(avatarView);
        // The date is bound here, so an override of bindAvatar must call super, as
        // ArrowMessageViewHolder does, or the date header is never set.
        bindDate();
    }

    /**
     * Must run before bindAvatar, which reads the agent flag.
     */
    void bind(int position, boolean agent) {
        this.position = position;
        this.agent = agent;
        this.message = adapter.getItem(position);
    }
}
