/*
 * Stand-in for com.baidu.mapapi.map.Projection of the Baidu map SDK: turns map coordinates into
 * pixels of the MapView and back, by the map status (Mercator, 2^(zoom-18) pixels per metre).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private static final double R = 6378137;

    private final LatLng target;
    private final double scale;
    private final int width, height;
    final float density;

    Projection(MapStatus status, int width, int height, float density) {
        this.target = status.target;
        this.scale = Math.pow(2, status.zoom - 18);
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(width / 2.0 + (x(point.longitude) - x(target.longitude)) * scale),
                (int) Math.round(height / 2.0 - (y(point.latitude) - y(target.latitude)) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = x(target.longitude) + (point.x - width / 2.0) / scale;
        double y = y(target.latitude) - (point.y - height / 2.0) / scale;
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2), Math.toDegrees(x / R));
    }

    /** Pixels covered by a distance on the ground at the given latitude. */
    float metersToPixels(double meters, double latitude) {
        return (float) (meters * scale / Math.cos(Math.toRadians(latitude)));
    }

    private static double x(double longitude) {
        return R * Math.toRadians(longitude);
    }

    private static double y(double latitude) {
        return R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
