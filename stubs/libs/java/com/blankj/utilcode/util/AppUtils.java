// Stand-in for blankj utilcode's com.blankj.utilcode.util.AppUtils (the served AndroidX build does not fit): the version code from the PackageManager.
package com.blankj.utilcode.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    /** The version code of the installed package, or -1 if it is not installed. */
    public static int getAppVersionCode(String packageName) {
        if (packageName == null || Utils.getApp() == null) {
            return -1;
        }
        try {
            PackageInfo pi = Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
