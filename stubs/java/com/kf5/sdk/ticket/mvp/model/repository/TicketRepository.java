/*
 * Stand-in for the customer-service SDK's ticket repository: a ticket's fields and its rating, on
 * the help desk at UrlConfig's address.
 */
package com.kf5.sdk.ticket.mvp.model.repository;

import com.kf5.sdk.core.utils.UrlConfig;
import com.kf5.sdk.system.http.HttpRequestManager;
import com.kf5.sdk.system.http.RequestCallback;

import java.util.Map;

import api.url.help.HelpApi;

public class TicketRepository {

    public void getTicketAttribute(Map<String, String> params, RequestCallback callback) {
        HttpRequestManager.sendGetRequest(HelpApi.ticketFields(UrlConfig.getHelpAddress()), params, callback);
    }

    public void rating(Map<String, String> params, RequestCallback callback) {
        HttpRequestManager.sendPostRequest(HelpApi.ticketRating(UrlConfig.getHelpAddress()), params, callback);
    }
}
