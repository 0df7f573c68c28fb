/*
 * Stand-in for the album module's RejectCause: why a filter refused an item, and how to tell the
 * user (form 0 a toast, 1 a dialog).
 */
package com.chosen.album.internal.entity;

public class RejectCause {

    private final int form;
    private final String message;

    public RejectCause(int form, String message) {
        this.form = form;
        this.message = message;
    }

    public int getForm() {
        return form;
    }

    public String getMessage() {
        return message;
    }
}
