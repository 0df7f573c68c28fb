/*
 * Stand-in for the customer-service SDK's CheckItem: one label of a single-choice list.
 */
package com.kf5.sdk.ticket.entity;

public class CheckItem {

    private final String content;
    private boolean selected;

    public CheckItem(String content, boolean selected) {
        this.content = content;
        this.selected = selected;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
