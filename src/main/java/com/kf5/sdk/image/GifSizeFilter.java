/*
 * Album filter that rejects GIF items whose pixel size or file size is out of range.
 */
package com.kf5.sdk.image;

import android.content.Context;
import android.graphics.Point;

import com.chosen.album.MimeType;
import com.chosen.album.filter.Filter;
import com.chosen.album.internal.entity.Item;
import com.chosen.album.internal.entity.RejectCause;
import com.chosen.album.utils.image.ImageMetadataUtils;
import com.kf5.sdk.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Rejects a GIF when its width is below minWidth, its height is below minHeight, or its byte size
 * exceeds maxSize.
 */
class GifSizeFilter extends Filter{

    private int minWidth;

    private int minHeight;

    private int maxSize;

    GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        // Limits this filter to the GIF type.
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    @Override
    public RejectCause filter(Context context, Item item) {
        // A null result means the item is accepted.
        if (!needFiltering(context, item)) {
            return null;
        }

        Point size = ImageMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // For example, with limits of 320 by 320 and 5 MB, a 200 by 400 GIF is rejected for its
        // width even if its file is small.
        if (size.x < minWidth || size.y < minHeight ||  item.size > maxSize) {
            // The message reports minWidth and maxSize converted by getSizeInMB.
            return new RejectCause(1, context.getString(R.string.kf5_error_gif,
                    minWidth, String.valueOf(ImageMetadataUtils.getSizeInMB(maxSize))));
        }
        return null;
    }
}
