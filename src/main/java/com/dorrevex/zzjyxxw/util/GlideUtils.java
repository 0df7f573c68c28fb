/*
 * Loads images into ImageViews through Glide, using the object from App.getInstance() as the
 * request owner. The two URL loaders differ only in caching: one caches on disk with every
 * strategy, the other skips disk and memory caches.
 */
package com.dorrevex.zzjyxxw.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorrevex.zzjyxxw.App;

import java.io.File;

public class GlideUtils {

    public static void glide(String url, ImageView imageView, int defaultResId) {
        glide(url, imageView, defaultResId, 0);
    }

    /**
     * An errorResId of 0 means none was given, so the placeholder also serves as the error image;
     * dontAnimate shows the result without a fade.
     */
    public static void glide(String url, ImageView imageView, int defaultResId, int errorResId) {
        Glide.with(App.getInstance()).load(url)
                .placeholder(defaultResId)
                .error(errorResId != 0 ? errorResId : defaultResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().into(imageView);
    }

    public static void glideNoCache(String url, ImageView imageView, int defaultResId) {
        glideNoCache(url, imageView, defaultResId, 0);
    }

    /**
     * Skipping both disk and memory caches makes each call fetch the image again.
     */
    public static void glideNoCache(String url, ImageView imageView, int defaultResId, int errorResId) {
        Glide.with(App.getInstance()).load(url)
                .placeholder(defaultResId)
                .error(errorResId != 0 ? errorResId : defaultResId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate().into(imageView);
    }

    public static void loadFileImage(File file, ImageView imageView) {
        Glide.with(App.getInstance()).load(file).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(imageView);
    }

    public static void loadGifImage(String url, ImageView imageView) {
        Glide.with(App.getInstance()).load(url).asGif().into(imageView);
    }
}
