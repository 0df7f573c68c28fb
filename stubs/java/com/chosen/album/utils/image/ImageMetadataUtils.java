/*
 * Stand-in for the album module's ImageMetadataUtils: an image's size in pixels and a size in MB.
 */
package com.chosen.album.utils.image;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ImageMetadataUtils {

    /**
     * Width and height of the image, (0, 0) when it cannot be read.
     */
    public static Point getBitmapBound(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return new Point(0, 0);
        }
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /**
     * Bytes in MB, to one decimal.
     */
    public static float getSizeInMB(long sizeInBytes) {
        return Math.round(sizeInBytes * 10f / 1024f / 1024f) / 10f;
    }
}
