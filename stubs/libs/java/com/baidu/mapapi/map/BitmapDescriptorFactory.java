// Stand-in for Baidu map's com.baidu.mapapi.map.BitmapDescriptorFactory (map service, not available here).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
