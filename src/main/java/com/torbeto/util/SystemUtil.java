/*
 * Returns the device's model name as the build properties report it.
 */
package com.torbeto.util;

import android.os.Build;

public class SystemUtil {

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
