/*
 * Shows a message's send state on its row: a progress bar while sending, nothing once sent, and on
 * failure an error background that opens a resend dialog when tapped. Confirming the dialog
 * deletes the stored message by timestamp and removes it from the list through the
 * ChatMessageSender context. It then sends the content again as a text, AI text, image or voice
 * message, depending on the type. SENDING and SUCCESS binds clear the failed-state background and
 * listener that an earlier bind of the same layout may have left.
 */
package com.kf5.sdk.im.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.kf5.sdk.R;
import com.kf5.sdk.im.db.IMDataHelper;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.entity.MessageType;
import com.kf5.sdk.im.entity.Status;
import com.kf5.sdk.im.entity.Upload;
import com.kf5.sdk.im.ui.ChatMessageSender;
import com.kf5.sdk.system.utils.DensityUtil;
import com.kf5.sdk.system.widget.MessageDialog;

import java.io.File;
import java.util.Collections;

class MessageStatusViewHolder {
    ProgressBar progressBar;
    private RelativeLayout progressLayout;
    /**
     * The context comes from the item view. It builds the resend dialog, and resend only acts when
     * this context is a ChatMessageSender.
     */
    private final Context context;

    MessageStatusViewHolder(MessageAdapter adapter, View itemView) {
        progressLayout = (RelativeLayout) itemView.findViewById(R.id.kf5_progress_layout);
        progressBar = (ProgressBar) itemView.findViewById(R.id.kf5_progressBar);
        context = itemView.getContext();
    }

    /**
     * type and position are not read here. Only the message status decides what is shown.
     */
    void bindStatus(IMMessage message, MessageType type, int position) {
        Status status = message.getStatus();

        switch (status) {
            case SENDING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                progressBar.setVisibility(View.GONE);
                break;
            case FAILED:
                progressBar.setVisibility(View.GONE);
                // FAILED returns early, skipping the reset below, so the error background and the
                // tap handler for this message stay in place.
                progressLayout.setBackgroundResource(R.drawable.kf5_message_send_failed_img_drawable);
                progressLayout.setOnClickListener(new ResendClickListener(context, message));
                return;
            // Any other status returns without touching the views, so whatever an earlier bind set
            // stays.
            default:
                return;
        }

        // Clears a failed-state background and resend listener left from an earlier bind of this
        // layout.
        progressLayout.setBackgroundColor(Color.TRANSPARENT);
        progressLayout.setOnClickListener(null);
    }

    /**
     * Captures the message at bind time. The next bind of this layout replaces or clears the
     * listener.
     */
    private class ResendClickListener implements View.OnClickListener {
        private Context context;
        private IMMessage message;

        public ResendClickListener(Context context, IMMessage message) {
            this.context = context;
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            // Cancel has a null listener, so only the resend button acts.
            new MessageDialog(context).setMessage(context.getString(R.string.kf5_resend_message_hint))
                    .setLeftButton(context.getString(R.string.kf5_cancel), null)
                    .setRightButton(context.getString(R.string.kf5_resend), new MessageDialog.ConfirmClickListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            dialog.dismiss();
                            // The dialog is dismissed in every case. Resend goes ahead only when
                            // the context is a ChatMessageSender and the message is non-null.
                            if (context instanceof ChatMessageSender && message != null) {
                                ChatMessageSender presenter = (ChatMessageSender) context;
                                // Matches on the message type string. Types other than these three
                                // do nothing.
                                switch (message.getType()) {
                                    //文本消息
                                    case "chat.msg":
                                        // The stored copy is deleted by timestamp before the
                                        // message is removed from the list and sent again.
                                        IMDataHelper.deleteMessageByTimeStamp(context, message.getTimeStamp());
                                        String text = message.getMessage();
                                        //开始发送
                                        presenter.removeMessage(message);
                                        presenter.onSendTextMessage(text);
                                        break;
                                    case "chat.ai_send":
                                        IMDataHelper.deleteMessageByTimeStamp(context, message.getTimeStamp());
                                        text = message.getMessage();
                                        //开始发送
                                        presenter.removeMessage(message);
                                        presenter.onSendAITextMessage(text);
                                        break;
                                    //文件消息
                                    case "chat.upload":
                                        // A null upload, or an upload that is neither an image nor
                                        // AMR audio, is left as it is.
                                        Upload upload = message.getUpload();
                                        if (upload != null) {
                                            String type = upload.getType();
                                            if (DensityUtil.isImage(type)) {
                                                // For images the stored copy is deleted whenever the
                                                // type matches, while list removal and resending
                                                // need a non-empty local path.
                                                IMDataHelper.deleteMessageByTimeStamp(context, message.getTimeStamp());
                                                String path = upload.getLocalPath();
                                                if (!TextUtils.isEmpty(path)) {
                                                    presenter.removeMessage(message);
                                                    // The image is resent from its local file as a
                                                    // one-element list.
                                                    presenter.onSendImageMessage(Collections.singletonList(new File(path)));
                                                }
                                            } else if (DensityUtil.isAMR(type)) {
                                                IMDataHelper.deleteMessageByTimeStamp(context, message.getTimeStamp());
                                                String path = upload.getLocalPath();
                                                // The voice resend passes the message text along
                                                // with the file path.
                                                String voiceText = message.getMessage();
                                                if (!TextUtils.isEmpty(path)) {
                                                    presenter.removeMessage(message);
                                                    presenter.onSendVoiceMessage(path, voiceText);
                                                }
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    })
                    .show();
        }
    }
}
