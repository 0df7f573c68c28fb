/*
 * Binds a product-card chat row. The message text is parsed as JSON for the image, title, price,
 * button label and link. The image loads through Glide, and the button asks KF5ChatActivity to
 * send the link. A date header shows on the first row, or when the gap to the previous message
 * exceeds 120 in getCreated units.
 */
package com.kf5.sdk.im.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kf5.sdk.R;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.kf5.sdk.system.utils.DensityUtil;

import org.json.JSONObject;

class ProductCardViewHolder{
    private Context context;
    private ImageView imageView;
    private TextView nameView;
    private TextView priceView;
    private Button sendButton;
    private TextView dateView;

    ProductCardViewHolder(View itemView) {
        this.context = itemView.getContext();
        imageView = (ImageView) itemView.findViewById(R.id.kf5_message_item_product_img);
        nameView = (TextView) itemView.findViewById(R.id.kf5_message_item_product_product_name);
        priceView = (TextView) itemView.findViewById(R.id.kf5_message_item_product_product_money);
        sendButton = (Button) itemView.findViewById(R.id.kf5_message_item_product_btn_send_info);
        dateView = (TextView) itemView.findViewById(R.id.kf5_tvDate);
        // The holder stores itself as the view's tag, so a reused view can hand this holder back
        // through getTag.
        itemView.setTag(this);
    }

    /**
     * Parses the card from the message JSON. All five keys are required, because getString throws
     * on a missing one. The exception is caught and logged, and the row's earlier name, price and
     * send link are cleared.
     */
    public void bindData(IMMessage msg, int position, IMMessage prevMsg) {
        try {
            String message = msg.getMessage();
            JSONObject jsonObject = new JSONObject(message);
            final String img = jsonObject.getString("img_url");
            String name = jsonObject.getString("title");
            String money = jsonObject.getString("price");
            String linkTitle = jsonObject.getString("link_title");
            // url is final so that the click listener below can capture it.
            final String url = jsonObject.getString("link_url");
            Glide.with(context)
                    .load(img)
                    .asBitmap()
                    .into(imageView);
            nameView.setText(name);
            priceView.setText(money);
            sendButton.setText(linkTitle);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is taken from the clicked view at tap time, and the tap does
                    // nothing unless it is a KF5ChatActivity.
                    Context context = v.getContext();
                    if (context instanceof KF5ChatActivity) {
                        KF5ChatActivity chatActivity = (KF5ChatActivity) context;
                        chatActivity.sendCardMessage(url);
                    }
                }
            });
            if (position == 0) {
                // A creation time below 1, such as 0, shows the current time instead.
                if (msg.getCreated() < 1) {
                    dateView.setText(DensityUtil.getAllTime(System.currentTimeMillis()));
                } else {
                    dateView.setText(DensityUtil.getAllTime(msg.getCreated()));
                }
                dateView.setVisibility(View.VISIBLE);
                dateView.setBackgroundResource(R.drawable.kf5_message_item_with_date_bg);
            } else {
                // A null prevMsg hides the date here. For example, created 500 after 300 gives a
                // gap of 200, which is over 120, so the date shows.
                if (prevMsg != null && msg.getCreated() - prevMsg.getCreated() > 120L) {
                    dateView.setText(DensityUtil.getAllTime(msg.getCreated()));
                    dateView.setVisibility(View.VISIBLE);
                    dateView.setBackgroundResource(R.drawable.kf5_message_item_with_date_bg);
                } else {
                    dateView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The image, button label and date view keep whatever an earlier bind or the partial
            // bind above set.
            nameView.setText("");
            priceView.setText("");
            sendButton.setOnClickListener(null);
        }
    }
}
