/*
 * Stand-in for the customer-service SDK's UrlConfig: the settings its requests are sent with, the
 * help desk's address (a host such as "example.kf5.com", which means https, or a whole base URL
 * such as "http://127.0.0.1:8080") and the app id of the headers.
 */
package com.kf5.sdk.core.utils;

public class UrlConfig {

    private static volatile String helpAddress;
    private static volatile String appId;

    public static String getHelpAddress() {
        return helpAddress;
    }

    public static void setHelpAddress(String address) {
        helpAddress = address;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
