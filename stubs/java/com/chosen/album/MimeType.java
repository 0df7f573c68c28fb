/*
 * Stand-in for the album module's MimeType: the kinds of media a filter applies to, each shown as
 * its MIME type.
 */
package com.chosen.album;

public enum MimeType {
    GIF("image/gif");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
