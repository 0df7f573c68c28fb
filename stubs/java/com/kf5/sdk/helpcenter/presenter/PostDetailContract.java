/*
 * Stand-in for the customer-service SDK's PostDetailContract: what the post detail presenter does.
 */
package com.kf5.sdk.helpcenter.presenter;

public interface PostDetailContract {

    void getPostDetail();
}
