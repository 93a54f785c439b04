// Stand-in for Baidu map's com.baidu.mapapi.map.BitmapDescriptor (map service, not available here): the marker's drawable id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
