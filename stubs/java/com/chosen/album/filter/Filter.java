/*
 * Stand-in for the album module's Filter: decides whether a picked item may be taken; filter
 * returns null to take it, or the cause of refusing it.
 */
package com.chosen.album.filter;

import android.content.Context;

import com.chosen.album.MimeType;
import com.chosen.album.internal.entity.Item;
import com.chosen.album.internal.entity.RejectCause;

import java.util.Set;

public abstract class Filter {

    protected abstract Set<MimeType> constraintTypes();

    public abstract RejectCause filter(Context context, Item item);

    /**
     * True when the item is of a type this filter applies to.
     */
    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
