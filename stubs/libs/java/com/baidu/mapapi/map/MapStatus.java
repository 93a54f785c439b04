// Stand-in for Baidu map's com.baidu.mapapi.map.MapStatus (map service, not available here): the zoom and centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Only zoom (12 unless set) and target; Baidu's MapStatus also carries rotate and overlook.
 */
public class MapStatus {
    public final float zoom;
    public final LatLng target;

    private MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    public static class Builder {
        private float mZoom = 12;
        private LatLng mTarget;

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mZoom, mTarget);
        }
    }
}
