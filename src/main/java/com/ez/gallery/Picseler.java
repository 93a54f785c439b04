/*
 * Keeps the picker's state in static fields. init stores the core config, and each open call
 * records the request code, callback and function config before it starts a screen from the
 * application context. The screens read the configs back and end a picking through deliverSuccess
 * or deliverFailure, which pass the stored request code to the callback. Only one picking is
 * tracked at a time, because a new open replaces the stored callback.
 */
package com.ez.gallery;

import android.content.Context;
import android.content.Intent;

import com.ez.gallery.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's entry: pick one photo from the device's pictures or take one with the camera, crop
 * it when the function config asks, and hand its path to the callback. Picking nothing (back)
 * calls nothing.
 */
public class Picseler {
    private static CoreConfig sCoreConfig;
    private static FunctionConfig sFunctionConfig;
    private static int sRequestCode;
    private static OnHanlderResultCallback sCallback;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
        sFunctionConfig = coreConfig.getFunctionConfig();
    }

    public static CoreConfig getCoreConfig() {
        return sCoreConfig;
    }

    public static FunctionConfig getFunctionConfig() {
        return sFunctionConfig;
    }

    /** Opens the grid of the device's photos; one tap picks one. */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, PhotoSelectActivity.class);
    }

    /** Takes a photo with the system camera. */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, PhotoCameraActivity.class);
    }

    private static void open(int requestCode, FunctionConfig config, OnHanlderResultCallback callback,
                             Class<?> screen) {
        if (sCoreConfig == null) {
            if (callback != null) {
                // Without init there is no context to start a screen from, so the caller is told
                // at once.
                callback.onHanlderFailure(requestCode, "the picker is not initialised");
            }
            return;
        }
        sRequestCode = requestCode;
        sCallback = callback;
        // Uses the call's config, else the one in the core config, else a default with every flag
        // false, which crops nothing.
        sFunctionConfig = config != null ? config : sCoreConfig.getFunctionConfig();
        if (sFunctionConfig == null) {
            sFunctionConfig = new FunctionConfig.Builder().build();
        }
        Context context = sCoreConfig.getContext();
        Intent intent = new Intent(context, screen);
        // Required because the stored context belongs to the application, not to an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (sCoreConfig.isNoAnimcation()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        context.startActivity(intent);
    }

    /** Deletes the files the picker made: camera photos and cropped copies. */
    public static void cleanCacheFile() {
        if (sCoreConfig == null) {
            return;
        }
        deleteFiles(sCoreConfig.getEditPhotoCacheFolder());
        deleteFiles(sCoreConfig.getTakePhotoFolder());
    }

    private static void deleteFiles(File folder) {
        // listFiles gives null for a missing or unreadable folder; only plain files are removed,
        // not subfolders.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    static void deliverSuccess(PhotoInfo photo) {
        OnHanlderResultCallback callback = sCallback;
        // Cleared before the call, so each opening reports at most once and any second delivery is
        // dropped.
        sCallback = null;
        if (callback != null) {
            // The single photo is wrapped in a list to fit the callback.
            List<PhotoInfo> list = new ArrayList<>();
            list.add(photo);
            callback.onHanlderSuccess(sRequestCode, list);
        }
    }

    static void deliverFailure(String errorMsg) {
        OnHanlderResultCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            callback.onHanlderFailure(sRequestCode, errorMsg);
        }
    }
}
