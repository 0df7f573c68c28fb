/*
 * Stand-in for the customer-service SDK's HelpCenterRequestType: which help-center list to load.
 */
package com.kf5.sdk.helpcenter.entity;

public enum HelpCenterRequestType {
    CATEGORY, SEARCH, FORUM, POST
}
