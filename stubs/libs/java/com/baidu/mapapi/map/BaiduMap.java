// Stand-in for Baidu map's com.baidu.mapapi.map.BaiduMap (map service, not available here): keeps the overlays, the info
// window (whose view MapView shows) and the status; no map is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mMapView;
    private final List<OverlayOptions> mOverlays = new ArrayList<>();
    private InfoWindow mInfoWindow;
    private MapStatus mMapStatus;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
        mMapView.showInfoView(infoWindow.view);
    }

    public void addOverlay(OverlayOptions options) {
        mOverlays.add(options);
    }

    public void setMapStatus(MapStatusUpdate update) {
        mMapStatus = update.status;
    }

    public List<OverlayOptions> getOverlays() {
        return mOverlays;
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }
}
