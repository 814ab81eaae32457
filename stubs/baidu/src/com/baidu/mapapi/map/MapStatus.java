/* Stand-in for com.baidu.mapapi.map.MapStatus of the Baidu map SDK: the map's centre and zoom level. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    /** Null in a status built to change only the zoom. */
    public final LatLng target;
    /** Baidu zoom level (18 = 1 px per metre, each level halves it); NaN in a status that keeps the zoom. */
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** This status with the fields another one leaves unset filled in from this one. */
    MapStatus with(MapStatus change) {
        return new MapStatus(change.target != null ? change.target : target, Float.isNaN(change.zoom) ? zoom : change.zoom);
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
