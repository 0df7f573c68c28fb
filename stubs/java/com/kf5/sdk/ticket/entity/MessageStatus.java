/*
 * Stand-in for the customer-service SDK's send state of a ticket comment.
 */
package com.kf5.sdk.ticket.entity;

public enum MessageStatus {
    SUCCESS, SENDING, FAILED
}
