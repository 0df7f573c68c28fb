/*
 * Stand-in for the customer-service SDK's MvpView: what every presenter tells its view.
 */
package com.kf5.sdk.system.mvp.view;

public interface MvpView {

    void showLoading(String title);

    void hideLoading();

    void showError(int resultCode, String resultMessage);
}
