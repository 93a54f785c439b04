// Stand-in for Baidu map's com.baidu.mapapi.SDKInitializer (map service, not available here): nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
