/*
 * Adds a bubble arrow to a message row. After the base avatar and date binding, it paints the
 * arrow view with an ArrowDrawable whose direction value and color depend on the agent flag.
 */
package com.kf5.sdk.im.viewholder;

import android.graphics.Color;
import android.view.View;

import com.kf5.sdk.R;
import com.kf5.sdk.system.widget.drawable.ArrowDrawable;

class ArrowMessageViewHolder extends MessageViewHolder {

    private View arrowView;

    public ArrowMessageViewHolder(MessageAdapter adapter, View itemView) {
        super(adapter, itemView);
        arrowView = itemView.findViewById(R.id.kf5_im_arrow);
    }

    @Override
    protected void bindAvatar() {
        super.bindAvatar();
        // Agent and non-agent rows get different direction values and colors, so the arrow matches
        // the side of the bubble.
        int arrowDirection = agent ? 14 : 15;
        int color = agent ? Color.WHITE : context.getResources().getColor(R.color.kf5_im_list_item_right_mask_color);
        arrowView.setBackgroundDrawable(new ArrowDrawable(arrowDirection, color));
    }
}
