/*
 * Implements the gallery's ImageLoader with Glide: each load shows the given drawable while
 * loading and on error, resizes to the requested width and height, and skips the disk cache. It
 * keeps the application context from the last load so clearMemoryCache can reach Glide without an
 * activity; before any load, that call does nothing.
 */
package com.torbeto.widget.personal;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ez.gallery.ImageLoader;

/**
 * The image picker's image loader, on Glide.
 */
public class GlideImageLoader implements ImageLoader {
    /**
     * The application context of the last load, for clearing Glide's memory cache.
     */
    private transient Context mContext;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width,
                             int height) {
        mContext = activity.getApplicationContext();
        Glide.with(activity)
                .load(path)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        if (mContext != null) {
            Glide.get(mContext).clearMemory();
        }
    }
}
