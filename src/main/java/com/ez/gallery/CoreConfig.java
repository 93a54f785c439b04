/*
 * Holds the picker's shared set-up, which every screen reads back through Picseler's static copy.
 * The Builder takes the three required parts up front and the rest through chained setters; build
 * then copies them into final fields, so a CoreConfig never changes once it is made. The two
 * folder getters turn a missing folder into a path under the app's cache. They only name that
 * folder, and the screens create it before they write.
 */
package com.ez.gallery;

import android.content.Context;

import java.io.File;

/**
 * The picker's set-up, made once by the application: its image loader and theme, the default
 * function config, the FileProvider authority for the camera, and the folders for new photos and
 * cropped ones.
 */
public class CoreConfig {
    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    private final FunctionConfig functionConfig;
    /**
     * FileProvider authority that the camera screen uses on Android N and later; when it is null,
     * that screen hands the camera a plain file Uri.
     */
    private final String fileProvider;
    private final File takePhotoFolder;
    private final File editPhotoCacheFolder;
    /**
     * When true, Picseler.open adds FLAG_ACTIVITY_NO_ANIMATION to the screen it starts.
     */
    private final boolean noAnimcation;

    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        themeConfig = builder.themeConfig;
        functionConfig = builder.functionConfig;
        fileProvider = builder.fileProvider;
        takePhotoFolder = builder.takePhotoFolder;
        editPhotoCacheFolder = builder.editPhotoCacheFolder;
        noAnimcation = builder.noAnimcation;
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public String getFileProvider() {
        return fileProvider;
    }

    /** Where camera photos go; the app's cache folder when none is set. */
    public File getTakePhotoFolder() {
        // Builds the path afresh on each call and creates no directory; PhotoCameraActivity makes
        // the folder before using it.
        return takePhotoFolder != null ? takePhotoFolder : new File(context.getCacheDir(), "gallery/camera");
    }

    /** Where cropped photos go; the app's cache folder when none is set. */
    public File getEditPhotoCacheFolder() {
        return editPhotoCacheFolder != null ? editPhotoCacheFolder : new File(context.getCacheDir(), "gallery/crop");
    }

    public boolean isNoAnimcation() {
        return noAnimcation;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        /**
         * Optional; when it is left null, Picseler.open falls back to a default FunctionConfig.
         */
        private FunctionConfig functionConfig;
        private String fileProvider;
        private File takePhotoFolder;
        private File editPhotoCacheFolder;
        private boolean noAnimcation;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            // The application context is kept, so the statically held config does not hold on to
            // the activity that built it; the given context is kept only when it has no
            // application context.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.imageLoader = imageLoader;
            // A null theme becomes the default colours, so getThemeConfig never returns null.
            this.themeConfig = themeConfig != null ? themeConfig : new ThemeConfig.Builder().build();
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public Builder setFileProvider(String fileProvider) {
            this.fileProvider = fileProvider;
            return this;
        }

        public Builder setTakePhotoFolder(File takePhotoFolder) {
            this.takePhotoFolder = takePhotoFolder;
            return this;
        }

        public Builder setEditPhotoCacheFolder(File editPhotoCacheFolder) {
            this.editPhotoCacheFolder = editPhotoCacheFolder;
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimcation) {
            this.noAnimcation = noAnimcation;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
