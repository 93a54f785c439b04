package com.ez.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Loads the pictures the picker shows; the app gives its own (GlideImageLoader) in CoreConfig.
 */
public interface ImageLoader extends Serializable {

    /**
     * Shows the image file at path in imageView, sized to about width x height, with
     * defaultDrawable until it is loaded (defaultDrawable may be null).
     */
    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width,
                      int height);

    /** Drops the loader's cached bitmaps. */
    void clearMemoryCache();
}
