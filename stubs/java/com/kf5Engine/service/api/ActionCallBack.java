package com.kf5Engine.service.api;

/**
 * Stand-in for the customer-service SDK engine's result callback of a socket action.
 */
public interface ActionCallBack {

    enum ActionResult {
        SUCCESS, FAILURE
    }

    void onLoadActionResult(ActionResult result, String data);
}
