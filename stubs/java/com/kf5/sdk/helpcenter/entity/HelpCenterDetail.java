/*
 * Stand-in for the customer-service SDK's HelpCenterDetail: the reply data of a post's detail.
 */
package com.kf5.sdk.helpcenter.entity;

public class HelpCenterDetail {

    private Post post;

    public Post getPost() {
        return post;
    }
}
