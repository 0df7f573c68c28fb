/*
 * Stand-in for the customer-service SDK's Message: the device's record of the last comment of a
 * ticket that the user has seen.
 */
package com.kf5.sdk.ticket.entity;

public class Message {

    private String id;
    private String lastCommentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastCommentId() {
        return lastCommentId;
    }

    public void setLastCommentId(String lastCommentId) {
        this.lastCommentId = lastCommentId;
    }

    /** Keeps nothing: the read flag is never read back. */
    public void setRead(boolean read) {
    }
}
