/*
 * Stand-in for the customer-service SDK's Post: a help-center article.
 */
package com.kf5.sdk.helpcenter.entity;

public class Post {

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
