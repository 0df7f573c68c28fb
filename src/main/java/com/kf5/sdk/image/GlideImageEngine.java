/*
 * Image engine that loads album images and thumbnails with Glide. Full views load at high priority
 * at the requested size, and GIFs play as animations. Thumbnails are square, centre-cropped
 * bitmaps shown over a placeholder.
 */
package com.kf5.sdk.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chosen.album.engine.ImageEngine;

/**
 * 这是一个加载图片工具类
 *
 */

public class GlideImageEngine implements ImageEngine{

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // asGif plays the animation, scaled to fit centre within resizeX by resizeY.
        Glide.with(context)
                .load(uri)
                .asGif()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap gives a still thumbnail, cropped to a resize by resize square with the
        // placeholder shown while loading.
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .override(resize, resize)
                .placeholder(placeholder)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

        // Neither asGif nor asBitmap is set, so Glide picks the decoding; there is no scale
        // transform and no placeholder.
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        // Same square centre-crop bitmap as the GIF thumbnail, so both kinds of thumbnail match in
        // the grid.
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .override(resize, resize)
                .placeholder(placeholder)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Reports that animated GIFs are supported.
        return true;
    }
}
