/*
 * Stand-in for the customer-service SDK's PresenterFactory: makes a screen's presenter.
 */
package com.kf5.sdk.system.mvp.presenter;

public interface PresenterFactory<T> {

    T create();
}
