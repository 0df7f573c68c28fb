/*
 * Stand-in for the customer-service SDK's TicketAttributeView: the screen of a ticket's fields.
 */
package com.kf5.sdk.ticketing.mvp.view;

import com.kf5.sdk.system.mvp.view.MvpView;
import com.kf5.sdk.ticket.entity.UserField;

import java.util.List;

public interface TicketAttributeView extends MvpView {

    int getTicketId();

    void onLoadTicketAttribute(List<UserField> list);
}
