package com.torbeto.yanhua;

import java.io.File;

public class FileUtil {

    /**
     * Creates the directory (and its parents) if it does not exist.
     */
    public static void ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean isDirExist(String path) {
        return new File(path).isDirectory();
    }
}
