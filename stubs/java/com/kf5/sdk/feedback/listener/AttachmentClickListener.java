/*
 * Stand-in for the customer-service SDK's AttachmentClickListener: a tap on an attachment opens it
 * (its URL, or its file on the device) in an app that can show it.
 */
package com.kf5.sdk.feedback.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.kf5.sdk.R;
import com.kf5.sdk.base.BaseItemClickListener;
import com.kf5.sdk.common.utils.ToastUtils;
import com.kf5.sdk.helpcenter.entity.Attachment;

import java.io.File;
import java.util.List;

public class AttachmentClickListener extends BaseItemClickListener {

    private final List<Attachment> attachments;

    public AttachmentClickListener(List<Attachment> attachments, Context context) {
        super(context);
        this.attachments = attachments;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = attachments.get(position).getContent_url();
        Uri uri = url.startsWith("http") ? Uri.parse(url) : Uri.fromFile(new File(url));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, context.getString(R.string.kf5_ticket_no_app_to_open));
        }
    }
}
