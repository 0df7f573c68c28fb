/*
 * Stand-in for the customer-service SDK's RequestCallback of BaseRequest: the same two answers
 * as the use cases' callback.
 */
package com.kf5.sdk.core.request;

public interface RequestCallback extends com.kf5.sdk.system.http.RequestCallback {
}
