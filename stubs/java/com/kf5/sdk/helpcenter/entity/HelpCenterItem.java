/*
 * Stand-in for the customer-service SDK's HelpCenterItem: one row of a help-center list (a
 * category, a forum or a post).
 */
package com.kf5.sdk.helpcenter.entity;

public class HelpCenterItem {

    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
