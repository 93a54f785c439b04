/*
 * Gathers the app's fixed settings: storage paths under external storage, API base addresses with
 * helpers that append endpoint names, keys, the socket host and port, and a lazily created single
 * instance. Building that instance hands the app root path to FileUtils.initDirectory.
 */
package com.torbeto.config;

import android.os.Environment;

import com.torbeto.util.FileUtils;

import java.io.File;
import java.util.Random;

/**
 * 应用APP配置项
 */
public class AppConfig {

    private static final String TAG = AppConfig.class.getSimpleName();
    /* app存储根目录 */
    public static final String BASE_STORAGE_URI = Environment.getExternalStorageDirectory().getPath() + "/melnodex/";

    public static final String BASE_FILE_PROVIDER = "com.dd.file.provider";

    private static final String BASE_CACHE_URI = BASE_STORAGE_URI + "cache/";

    /**
     * 裁剪照片缓存目录
     */
    public static final String BASE_CROP_CACHE_URL = BASE_CACHE_URI + "crop/";

    /**
     * 图片缓存目录
     */
    public static final String BASE_IMAGE_CACHE_URI = BASE_CACHE_URI + "image/";

    /**
     * 相机缓存目录
     */
    public static final String BASE_CAMERA_CACHE_URI = BASE_CACHE_URI + "camera/";

    public static final String BASE_DOMAIN = "http://www.api-host.example/";
    public static final String BASE_CESHI = "http://www.api-host.example/api/MelnodexA/";

    public static final String BASE_URL = "http://www.api-host.example/api/MelnodexA/";
    public static final String SHARE_WECHAT_URI = "http://www.api-host.example/OAuth/Index?uid=";

    public static final String KEY_SAFE = "YOUR_SAFE_KEY";

    //socket机密key
    public static final String SOCKET_KEY = "YOUR_SOCKET_KEY";

    public static final String SYSTEM_FLAG = "安卓";

    //服务器地址
    public static final String HOST = "203.0.113.10";
    //服务器端口
    public static final int PORT = 60002;

    /**
     * Appends the endpoint name directly to BASE_CESHI with no separator added, so m must not
     * start with a slash.
     */
    public static String getCeshiRequsetUrl(String m) {
        return BASE_CESHI + m;
    }

    /**
     * Same join as above but on BASE_URL, e.g. m = "GetUserLog" yields BASE_URL followed by
     * "GetUserLog".
     */
    public static String getRequsetUrl(String m) {
        return BASE_URL + m;
    }

    private static AppConfig mAppConfig = null;
    /**
     * An instance field initializer runs before the constructor body, so this path is already set
     * when the constructor passes it on.
     */
    public String APP_PATH_ROOT = FileUtils.getRootPath().getAbsolutePath() + File.separator + "melnodex";

    public static final String PUBLIC_KEY = "YOUR_PUBLIC_KEY";

    public static String getRandom() {
        int min = 100000;
        // nextInt(899999) gives 0..899998, so adding 100000 gives 100000..999998 and the result is
        // always six digits.
        int i = new Random().nextInt(899999) + min;
        return String.valueOf(i);
    }

    public static String getUrlGetbean(String uid) {
        // Fills the single %s in URL_GETBEAN with uid.
        return String.format(URL_GETBEAN, uid);
    }

    public static final String URL_GETBEAN = BASE_URL + "GetUserMelnodexDou?uid=%s";


    public AppConfig() {
        // Runs only when an instance is built, so through getInstance it happens on the first call
        // only.
        FileUtils.initDirectory(APP_PATH_ROOT);
    }

    /**
     * The first call builds the instance; every later call returns that same object.
     */
    public static synchronized AppConfig getInstance() {
        if (mAppConfig == null) {
            synchronized (AppConfig.class) {
                if (mAppConfig == null) {
                    mAppConfig = new AppConfig();
                }
            }
        }
        return mAppConfig;
    }
}
