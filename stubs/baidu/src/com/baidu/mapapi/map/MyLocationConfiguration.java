/* Stand-in for com.baidu.mapapi.map.MyLocationConfiguration of the Baidu map SDK: how the user's position is drawn. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    /** NORMAL: the map does not follow the position. */
    public enum LocationMode {
        NORMAL
    }

    public final LocationMode locationMode;
    /** Draw the heading as well. */
    public final boolean enableDirection;
    /** Drawn instead of the blue dot when not null. */
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
