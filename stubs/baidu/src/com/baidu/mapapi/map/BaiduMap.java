/*
 * Stand-in for com.baidu.mapapi.map.BaiduMap of the Baidu map SDK: the state of one MapView (its
 * overlays, info window, status and the user's position) and the listeners that taps and drags on
 * the view are reported to. getOverlays() is the stand-in's own, for screens and tests to read.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.stub.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    /** How far in dp from the user's position or a base-map place a tap still hits it. */
    private static final float TOUCH_REACH = 16;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Overlay> overlays = new ArrayList<>();
    /** The SDK's default: Tiananmen at zoom 12. */
    MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    InfoWindow infoWindow;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    MyLocationConfiguration myLocationConfiguration;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    OnMarkerDragListener markerDragListener;
    private OnMyLocationClickListener myLocationClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // The stand-in draws a plain map: no traffic, no buildings, no other map types.
    public void setTrafficEnabled(boolean enabled) {
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        changed();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        changed();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        changed();
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        changed();
    }

    /** The overlays on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.showInfoView(window.view);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    /** Fields the update leaves unset keep their value. */
    public void setMapStatus(MapStatusUpdate update) {
        status = status.with(update.status);
        changed();
    }

    /** The stand-in moves at once rather than over an animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        myLocationClickListener = listener;
    }

    void changed() {
        view.mapChanged();
    }

    /** Overlays in drawing order: higher zIndex later, equal ones as added. */
    List<Overlay> byZIndex() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        sorted.sort(Comparator.comparingInt(o -> o.zIndex));
        return sorted;
    }

    /** The topmost marker covering the pixel, or null. */
    Marker markerAt(float x, float y) {
        Projection projection = getProjection();
        List<Overlay> drawn = byZIndex();
        for (int i = drawn.size() - 1; i >= 0; i--) {
            Overlay overlay = drawn.get(i);
            if (overlay instanceof Marker && ((Marker) overlay).bounds(projection).contains(x, y)) {
                return (Marker) overlay;
            }
        }
        return null;
    }

    /** A tap on the map: a marker, else the user's position, else a base-map place, else the map itself. */
    void tap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(marker);
            }
            return;
        }
        Projection projection = getProjection();
        float reach = TOUCH_REACH * projection.density;
        if (myLocationEnabled && myLocationData != null && myLocationClickListener != null
                && hits(projection, new LatLng(myLocationData.latitude, myLocationData.longitude), x, y, reach)) {
            myLocationClickListener.onMyLocationClick();
            return;
        }
        if (mapClickListener == null) {
            return;
        }
        for (Places.Place place : Places.ALL) {
            if (hits(projection, place.location, x, y, reach)) {
                mapClickListener.onMapPoiClick(new MapPoi(place.name, place.location));
                return;
            }
        }
        mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }

    private static boolean hits(Projection projection, LatLng point, float x, float y, float reach) {
        Point p = projection.toScreenLocation(point);
        return Math.hypot(p.x - x, p.y - y) <= reach;
    }
}
