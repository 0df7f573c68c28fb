/*
 * Stand-in for the customer-service SDK's UserField: one named field of a ticket.
 */
package com.kf5.sdk.ticket.entity;

public class UserField {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
