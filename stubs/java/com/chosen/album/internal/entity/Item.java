/*
 * Stand-in for the album module's Item: one picked media file, its content URI, MIME type and
 * size in bytes.
 */
package com.chosen.album.internal.entity;

import android.net.Uri;

public class Item {

    public final String mimeType;
    public final long size;
    private final Uri contentUri;

    public Item(Uri contentUri, String mimeType, long size) {
        this.contentUri = contentUri;
        this.mimeType = mimeType;
        this.size = size;
    }

    public Uri getContentUri() {
        return contentUri;
    }
}
