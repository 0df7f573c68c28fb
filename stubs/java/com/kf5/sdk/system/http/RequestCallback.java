/*
 * Stand-in for the customer-service SDK's RequestCallback of its use cases: the body of a
 * request's reply, or what went wrong.
 */
package com.kf5.sdk.system.http;

public interface RequestCallback {

    void onSuccess(String result);

    void onFailure(String error);
}
