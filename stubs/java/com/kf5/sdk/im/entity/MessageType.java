package com.kf5.sdk.im.entity;

/**
 * Stand-in for the customer-service SDK's chat row kinds: LEFT rows are the agent's, RIGHT rows
 * the user's.
 */
public enum MessageType {
    TEXT_LEFT, TEXT_RIGHT, IMAGE_LEFT, IMAGE_RIGHT, PRODUCT_CARD
}
