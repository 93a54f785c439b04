// Stand-in for NoHttp's com.yanzhenjie.nohttp.Logger (library not served here): logs through android.util.Log.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {
    private static boolean sDebug = false;
    private static String sTag = "NoHttp";

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void i(Object msg) {
        if (sDebug) Log.i(sTag, String.valueOf(msg));
    }

    public static void w(Object msg) {
        if (sDebug) Log.w(sTag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        if (sDebug) Log.e(sTag, String.valueOf(msg));
    }
}
