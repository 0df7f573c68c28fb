/*
 * Stand-in for the customer-service SDK's HelpCenterItem: one row of a help-center list (a
 * category, a forum or a post).
 */
package com.kf5.sdk.helpcenter.entity;

public class HelpCenterItem {

    private String title;

    public String getTitle() {
        return title;
    }
}
