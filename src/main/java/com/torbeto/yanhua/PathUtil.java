/*
 * Resolves the app's cache and data directory paths, each preferring app-specific external storage
 * and falling back to internal storage when external storage is missing or its directory cannot be
 * made. Both results are kept in static fields, so the first lookup fixes each path for the rest
 * of the process.
 */
package com.torbeto.yanhua;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 本地路径管理工具类
 *
 */
public class PathUtil {
    private static String sCacheDirPath;

    private static String sCacheDataPath;

    /**
     * 获取缓存目录
     */
    public static String getCacheDir() {
        // A null or empty field means the path has not been resolved yet.
        if (!TextUtils.isEmpty(sCacheDirPath)) {
            return sCacheDirPath;
        }

        String dir;
        Context context = Env.getContext();
        File externCacheDir = context.getExternalCacheDir();
        if (externCacheDir != null) {
            // i.e. /mnt/sdcard/Android/data/<package>/cache
            dir = externCacheDir.getAbsolutePath();
            FileUtil.ensureDir(dir);

            // The external path is kept only if ensureDir actually left a directory there.
            if (FileUtil.isDirExist(dir)) {
                sCacheDirPath = dir;
                return sCacheDirPath;
            }
        }
        // The internal fallback is cached without checking that the directory exists.
        dir = context.getCacheDir().getAbsolutePath();
        FileUtil.ensureDir(dir);
        sCacheDirPath = dir;

        return sCacheDirPath;
    }

    /**
     * 获取数据目录
     */
    public static String getDataDir() {
        if (!TextUtils.isEmpty(sCacheDataPath)) {
            return sCacheDataPath;
        }

        String dir;
        Context context = Env.getContext();
        // This points at a "files" subdirectory inside the app's external files area.
        File externalFilePath = context.getExternalFilesDir("files");
        if (externalFilePath != null) {
            dir = externalFilePath.getAbsolutePath();
            FileUtil.ensureDir(dir);

            if (FileUtil.isDirExist(dir)) {
                sCacheDataPath = dir;
                return sCacheDataPath;
            }
        }
        dir = context.getFilesDir().getAbsolutePath();
        FileUtil.ensureDir(dir);
        sCacheDataPath = dir;

        return sCacheDataPath;
    }
}
