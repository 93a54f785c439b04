/*
 * Walks the internal and external cache trees recursively. getFolderSize sums file lengths for the
 * text that getFormatSize builds. deleteContents removes entries depth-first and keeps each root
 * directory.
 */
package com.torbeto.util.personal;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's caches: its internal and external cache directories.
 */
public class CacheManager {

    /**
     * The size of the caches, e.g. "0K", "12.5KB", "3.2MB".
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable; getFolderSize
        // counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * Empties the caches.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * On logging out: empties the caches and the values kept in {@link SPUtils} (the user's
     * badges).
     *
     * @return whether the values were cleared
     */
    public static boolean exit(Context context) {
        clearAllCache(context);
        return SPUtils.clear(context);
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or a denied read; such a directory counts as
        // empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        // Units step by 1024: 1,500,000 bytes is about 1464.8 KB, which is not below 1024, so it
        // becomes 1.43 MB and prints "1.43MB". Anything under 1024 bytes prints "0K".
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return round(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return round(mb) + "MB";
        }
        return round(gb) + "GB";
    }

    private static String round(double value) {
        // Rounds to two decimals half up, drops trailing zeros and avoids exponent notation: 12.50
        // prints "12.5" and 3.00 prints "3".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are removed first because File.delete only removes an empty directory.
                if (child.isDirectory()) {
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }
}
