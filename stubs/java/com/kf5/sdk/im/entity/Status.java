package com.kf5.sdk.im.entity;

/**
 * Stand-in for the customer-service SDK's chat message send state.
 */
public enum Status {
    SENDING, SUCCESS, FAILED
}
