/*
 * Stand-in for the customer-service SDK's Comment: one comment of a ticket, with its attachments
 * and, for one the user is sending, its send state (a comment from the help desk is sent).
 */
package com.kf5.sdk.ticket.entity;

import com.kf5.sdk.helpcenter.entity.Attachment;

import java.util.List;

public class Comment {

    private String content;
    private long created_at;
    private String author_name;
    private List<Attachment> attachments;
    private MessageStatus messageStatus = MessageStatus.SUCCESS;

    public String getContent() {
        return content;
    }

    /** Seconds since 1970. */
    public long getCreatedAt() {
        return created_at;
    }

    public String getAuthorName() {
        return author_name;
    }

    public List<Attachment> getAttachmentList() {
        return attachments;
    }

    public MessageStatus getMessageStatus() {
        return messageStatus;
    }
}
