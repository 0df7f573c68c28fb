/*
 * Stand-in for the customer-service SDK's AttachmentLongClickListener: a long press on an
 * attachment copies its address.
 */
package com.kf5.sdk.feedback.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.kf5.sdk.R;
import com.kf5.sdk.base.BaseItemLongClickListener;
import com.kf5.sdk.common.utils.DensityUtil;
import com.kf5.sdk.common.utils.ToastUtils;
import com.kf5.sdk.helpcenter.entity.Attachment;

import java.util.List;

public class AttachmentLongClickListener extends BaseItemLongClickListener {

    private final List<Attachment> attachments;

    public AttachmentLongClickListener(List<Attachment> attachments, Context context) {
        super(context);
        this.attachments = attachments;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DensityUtil.copyText(attachments.get(position).getContent_url(), context);
        ToastUtils.showToast(context, context.getString(R.string.kf5_copied));
        return true;
    }
}
