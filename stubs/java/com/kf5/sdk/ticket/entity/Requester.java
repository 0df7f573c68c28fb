/*
 * Stand-in for the customer-service SDK's Requester: one of the user's tickets in their list.
 */
package com.kf5.sdk.ticket.entity;

public class Requester {

    private int id;
    private int last_comment_id;
    private long created_at;
    private String description;
    private int status;

    public int getId() {
        return id;
    }

    public int getLast_comment_id() {
        return last_comment_id;
    }

    /** Seconds since 1970. */
    public long getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    /** 0 to 4, the positions of the kf5_ticket_status names. */
    public int getStatus() {
        return status;
    }
}
