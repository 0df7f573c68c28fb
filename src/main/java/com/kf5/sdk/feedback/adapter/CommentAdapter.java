/*
 * Shows a feedback thread's comments. Each row has its content with clickable links and a
 * long-press copy menu, its creation time, its author, and an optional nested grid of attachments.
 * A progress or failure icon reflects the comment's message status. getView caches child views in
 * CommentViewHolder, and bind resets every one of them for each row because rows are recycled.
 * Attachment grids get a fresh AttachmentAdapter plus click and long-click listeners on each bind.
 * CopyMenuCallback supplies the long-press menu's single copy entry and performs the copy.
 */
package com.kf5.sdk.feedback.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.base.BaseListAdapter;
import com.kf5.sdk.common.utils.DensityUtil;
import com.kf5.sdk.common.utils.LinkUtils;
import com.kf5.sdk.common.utils.ToastUtils;
import com.kf5.sdk.feedback.listener.AttachmentClickListener;
import com.kf5.sdk.feedback.listener.AttachmentLongClickListener;
import com.kf5.sdk.system.widget.LongClickMenuListener;
import com.kf5.sdk.system.widget.NoScrollGridView;
import com.kf5.sdk.ticket.entity.Comment;

import java.util.Collections;
import java.util.List;

/**
 * 显示反馈评论的适配器
 */
public class CommentAdapter extends BaseListAdapter<Comment> {

    public CommentAdapter(Context context, List<Comment> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder commentViewHolder;
        if (convertView == null) {
            convertView = inflateItemView(R.layout.kf5_feed_back_detail_item, parent);
            commentViewHolder = new CommentViewHolder();
            commentViewHolder.contentText = (TextView) findChildView(convertView, R.id.kf5_feed_back_detail_content);
            commentViewHolder.dateText = (TextView) findChildView(convertView, R.id.kf5_feed_back_detail_date);
            commentViewHolder.authorName = (TextView) findChildView(convertView, R.id.kf5_feed_back_detail_name);
            commentViewHolder.attachmentGrid = (NoScrollGridView) findChildView(convertView, R.id.kf5_feed_back_detai_grid_view);
            commentViewHolder.progressBar = (ProgressBar) findChildView(convertView, R.id.kf5_progressBar);
            commentViewHolder.failedIcon = (ImageView) findChildView(convertView, R.id.kf5_feed_back_detail_failed_image);
            convertView.setTag(commentViewHolder);
        } else {
            commentViewHolder = (CommentViewHolder) convertView.getTag();
        }
        // Binds with the adapter's own context, the same one used for inflation.
        commentViewHolder.bind(context, getItem(position));
        return convertView;
    }


    private class CommentViewHolder {
        TextView contentText;
        TextView dateText;
        TextView authorName;
        ImageView failedIcon;
        ProgressBar progressBar;
        NoScrollGridView attachmentGrid;

        void bind(Context context, Comment feedBackDetailEntity) {
            // 把文字中的url替换为可点击的url
            LinkUtils.stripUnderlines(context, contentText, feedBackDetailEntity.getContent(), 3);
            // A new long-click listener replaces any listener left on a recycled row. It reads the
            // current text only when the menu opens.
            contentText.setOnLongClickListener(new LongClickMenuListener<>(contentText, new CopyMenuCallback(contentText)));
            dateText.setText(DensityUtil.getAllTime(feedBackDetailEntity.getCreatedAt()));
            // 给评论加姓名,附件
            authorName.setText(feedBackDetailEntity.getAuthorName());
            // A null or empty attachment list hides the grid with GONE, so the row takes no space
            // for it.
            if (feedBackDetailEntity.getAttachmentList() != null && feedBackDetailEntity.getAttachmentList().size() > 0) {
                // A new AttachmentAdapter and new listeners are created on every bind. The
                // listeners get the same list, so a click position lines up with the grid cell.
                AttachmentAdapter attachmentAdapter = new AttachmentAdapter(context, feedBackDetailEntity.getAttachmentList());
                attachmentGrid.setVisibility(View.VISIBLE);
                attachmentGrid.setAdapter(attachmentAdapter);
                // 给图片设置监听
                attachmentGrid.setOnItemClickListener(new AttachmentClickListener(feedBackDetailEntity.getAttachmentList(), context));
                attachmentGrid.setOnItemLongClickListener(new AttachmentLongClickListener(feedBackDetailEntity.getAttachmentList(), context));
            } else {
                attachmentGrid.setVisibility(View.GONE);
            }

            // Exactly one status indicator is visible for SENDING or FAILED, and neither for
            // SUCCESS. INVISIBLE keeps the layout from jumping between states.
            switch (feedBackDetailEntity.getMessageStatus()) {
                case SUCCESS:
                    progressBar.setVisibility(View.INVISIBLE);
                    failedIcon.setVisibility(View.INVISIBLE);
                    break;
                case SENDING:
                    progressBar.setVisibility(View.VISIBLE);
                    failedIcon.setVisibility(View.INVISIBLE);
                    break;
                case FAILED:
                    progressBar.setVisibility(View.INVISIBLE);
                    failedIcon.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Menu provider for the content text: supplies the one copy entry and copies the text when
     * that entry is chosen.
     */
    private class CopyMenuCallback implements LongClickMenuListener.MenuProvider<LongClickMenuListener.MenuItem> {
        private final TextView textView;

        CopyMenuCallback(TextView textView) {
            this.textView = textView;
        }

        /**
         * Called when the menu is about to open. When the text uses LinkUtils' underline movement
         * method, it first calls removeSpan on the current text before returning the entry.
         */
        @Override
        public List<LongClickMenuListener.MenuItem> getListData() {
            if (textView.getMovementMethod() != null
                    && textView.getMovementMethod() instanceof LinkUtils.UnderlineMovementMethod) {
                ((LinkUtils.UnderlineMovementMethod) textView.getMovementMethod())
                        .removeSpan(SpannableString.valueOf(textView.getText()));
            }
            // The entry's label is the kf5_copy string, which onItemClick compares against.
            return Collections.singletonList(new LongClickMenuListener.MenuItem(context.getString(R.string.kf5_copy)));
        }

        @Override
        public void onItemClick(LongClickMenuListener.MenuItem content) {
            String menuContent = content.getContent();
            // The chosen entry is identified by its label text, so it must match the label built
            // in getListData.
            if (TextUtils.equals(context.getString(R.string.kf5_copy), menuContent)) {
                // Empty text is skipped, and no toast is shown in that case.
                if (!TextUtils.isEmpty(textView.getText())) {
                    DensityUtil.copyText(textView.getText().toString(), context);
                    ToastUtils.showToast(context, context.getString(R.string.kf5_copied));
                }
            }
        }
    }
}
