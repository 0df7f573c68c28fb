/*
 * Stand-in for the customer-service SDK's ImageLoader: shows an image from a URL, a file or a
 * drawable (as ImageBase wraps them) in an ImageView, through Glide.
 */
package com.kf5.sdk.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kf5.sdk.im.expression.utils.ImageBase;

import java.io.File;

public class ImageLoader {

    private static ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) {
        if (ImageBase.Scheme.DRAWABLE.belongsTo(uri)) {
            Glide.with(context).load(Integer.valueOf(ImageBase.Scheme.DRAWABLE.crop(uri))).into(imageView);
        } else if (ImageBase.Scheme.FILE.belongsTo(uri)) {
            Glide.with(context).load(new File(ImageBase.Scheme.FILE.crop(uri))).into(imageView);
        } else {
            Glide.with(context).load(uri).into(imageView);
        }
    }
}
