/*
 * Stand-in for the customer-service SDK's HelpCenterCollection: one page of a help-center list.
 */
package com.kf5.sdk.helpcenter.entity;

import java.util.List;

public class HelpCenterCollection {

    private List<HelpCenterItem> list;
    private int next_page;

    public List<HelpCenterItem> getList() {
        return list;
    }

    public int getNext_page() {
        return next_page;
    }
}
