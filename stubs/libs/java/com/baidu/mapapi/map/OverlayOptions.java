// Stand-in for Baidu map's com.baidu.mapapi.map.OverlayOptions (map service, not available here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
