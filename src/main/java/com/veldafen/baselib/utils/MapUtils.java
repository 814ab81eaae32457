/*
 * Builds Baidu LatLng points and checks whether two points lie within a distance using
 * DistanceUtil.
 */
package com.veldafen.baselib.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * 百度地图
 */
public final class MapUtils {
    public static double PI = 3.14159265358979324;
    public static double EARTH_RADIUS = 6378245.0;
    public static double ECCENTRICITY_SQ = 0.00669342162296594323;

    public static LatLng createLatLng(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }

    /**
     * A distance of -1 from DistanceUtil is treated as not within range; otherwise the check is
     * strictly below 500 metres.
     */
    public static boolean isWithin500m(LatLng latlng1, LatLng latlng2) {
        double distance = DistanceUtil.getDistance(latlng1, latlng2);
        if (distance == -1) {
            return false;
        } else {
            return distance < 500;
        }
    }

    /**
     * Same rule as isWithin500m with a caller-given limit in metres; a distance equal to the limit
     * returns false.
     */
    public static boolean isWithinDistance(LatLng latlng1, LatLng latlng2, int distance) {
        double d = DistanceUtil.getDistance(latlng1, latlng2);
        if (d == -1) {
            return false;
        } else {
            return d < distance;
        }
    }

    /**
     * Builds the point the same way as createLatLng.
     */
    public static LatLng createLatLngAlt(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }
}
