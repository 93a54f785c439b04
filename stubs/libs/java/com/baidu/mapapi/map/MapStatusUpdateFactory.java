// Stand-in for Baidu map's com.baidu.mapapi.map.MapStatusUpdateFactory (map service, not available here).
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
