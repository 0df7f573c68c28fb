/*
 * Shows attachments as a grid of square thumbnails, three per row, with cell size taken from the
 * display width. getView inflates a cell only when no recycled view is given, and keeps the
 * ImageView in a holder stored as the view's tag. bind then picks the image source. Image
 * attachments with an "http" URL load from that URL, and other image attachments load as a file
 * path. Attachments that are not images show a fixed document drawable. Every load goes through
 * the ImageLoader singleton for the adapter's context.
 */
package com.kf5.sdk.feedback.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kf5.sdk.R;
import com.kf5.sdk.base.BaseListAdapter;
import com.kf5.sdk.common.utils.DensityUtil;
import com.kf5.sdk.common.utils.ImageLoader;
import com.kf5.sdk.helpcenter.entity.Attachment;
import com.kf5.sdk.im.expression.utils.ImageBase;

import java.util.List;

public class AttachmentAdapter extends BaseListAdapter<Attachment> {

    public AttachmentAdapter(Context context, List<Attachment> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachmentViewHolder attachmentViewHolder;
        // Size and holder are set up only on first inflation; recycled cells keep both, so bind is
        // the only per-row work.
        if (convertView == null) {
            convertView = inflateItemView(R.layout.kf5_grid_view_item, parent);
            attachmentViewHolder = new AttachmentViewHolder();
            attachmentViewHolder.imageView = (ImageView) findChildView(convertView, R.id.kf5_image_view);
            ViewGroup.LayoutParams params = attachmentViewHolder.imageView.getLayoutParams();
            // Subtracts 32 from the display width and splits the rest into thirds with integer
            // division. For example, a width of 1080 gives (1080 - 32) / 3 = 349 for both sides,
            // so the cell is square.
            params.width = (DensityUtil.getDisplayWidth(context) - 32) / 3;
            params.height = (DensityUtil.getDisplayWidth(context) - 32) / 3;
            attachmentViewHolder.imageView.setLayoutParams(params);
            convertView.setTag(attachmentViewHolder);
        } else {
            attachmentViewHolder = (AttachmentViewHolder) convertView.getTag();
        }
        attachmentViewHolder.bind(getItem(position));
        return convertView;
    }

    private class AttachmentViewHolder {
        ImageView imageView;

        void bind(Attachment attachment) {
            // Whether an attachment counts as an image is decided from its name's suffix, not from
            // its URL.
            String prefix = DensityUtil.getPrefix(attachment.getName());
            if (DensityUtil.isImage(prefix)) {
                // Content URLs starting with "http" are loaded as remote images; anything else is
                // treated as a local file path and wrapped in the FILE scheme.
                if (attachment.getContent_url().startsWith("http")) {
                    ImageLoader.getInstance(context)
                            .displayImage(attachment.getContent_url(), imageView);
                } else {
                    ImageLoader.getInstance(context).
                            displayImage(ImageBase.getImagePath(ImageBase.Scheme.FILE, context, attachment.getContent_url())
                                    , imageView);
                }
            } else {
                // Non-image attachments all share one placeholder, passed as the drawable's
                // resource id in the DRAWABLE scheme.
                ImageLoader.getInstance(context).displayImage(
                        ImageBase.getImagePath(ImageBase.Scheme.DRAWABLE, context, String.valueOf(R.drawable.kf5_document_img)), imageView);
            }
        }
    }
}
