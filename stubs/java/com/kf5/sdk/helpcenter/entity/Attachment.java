/*
 * Stand-in for the customer-service SDK's Attachment: a file attached to a comment, with its
 * name and where its content is (a URL, or a path on the device).
 */
package com.kf5.sdk.helpcenter.entity;

public class Attachment {

    private String name;
    private String content_url;

    public String getName() {
        return name;
    }

    public String getContent_url() {
        return content_url;
    }
}
