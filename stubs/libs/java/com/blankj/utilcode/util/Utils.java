// Stand-in for blankj utilcode's com.blankj.utilcode.util.Utils (the served AndroidX build does not fit): keeps the application.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
