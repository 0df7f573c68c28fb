/*
 * Stand-in for the customer-service SDK's RatingView: the screen that rates a ticket.
 */
package com.kf5.sdk.ticketing.mvp.view;

import com.kf5.sdk.system.mvp.view.MvpView;

public interface RatingView extends MvpView {

    void onLoadRatingData(int code, String message);
}
