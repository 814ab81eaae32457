/*
 * Wraps a map that shows the user's position, category-specific markers and a drawn movement
 * track, with popups for markers and for the own location. The constructor seeds latitude,
 * longitude and address from stored coordinates and a reverse geocode, and updateLocation,
 * setLocation and setSelfPatrolLocation later overwrite the same fields. addTrackPoint and
 * setSelfPatrolLocation share lastPoint, so each new segment starts at the previous accepted
 * point. The context must be an Activity, and destroy must be called on teardown.
 */
package com.veldafen.tasklib.task.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.preference.ImageLoader;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.veldafen.baselib.data.SubLocationInfo;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.utils.MapUtils;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.MarkerInfo;
import com.veldafen.tasklib.data.TaskRouteInfo;
import com.veldafen.tasklib.popup.TaskMapPopupView;

import java.util.ArrayList;
import java.util.List;

public class TaskMapView extends FrameLayout {
    public MapView mapView;
    public BaiduMap baiduMap;
    private TaskMapPopupView locationPopupView;
    private TaskMapPopupView markerPopupView;
    private GeoCoder geoCoder;
    private double longitude;
    private double latitude;
    private String address;
    /**
     * Bundle key under which addMarkerOverlay stores each marker's MarkerInfo and the marker click
     * handler reads it back.
     */
    private final String markerInfoKey = "marker_info";

    /**
     * Last accepted track point; it is null until the first point arrives, and that first point
     * only sets it without drawing.
     */
    private LatLng lastPoint;
    /**
     * When true, addTrackPoint neither draws nor advances lastPoint, while setSelfPatrolLocation
     * still advances it but skips drawing.
     */
    public boolean suppressRoute;
    public List<TaskRouteInfo> routeInfos = new ArrayList<>();
    public List<MarkerInfo> markerInfos = new ArrayList<>();
    private Activity activity;

    public TaskMapView(Context context, AttributeSet atts) {
        super(context, atts);
        activity = (Activity) context;
        ImageLoader.getInstance(context);
        // Stored coordinates come back as strings; a value that is not a number makes parseDouble
        // throw, and the view then fails to construct.
        latitude = Double.parseDouble(ImageLoader.getLatitude());
        ImageLoader.getInstance(context);
        longitude = Double.parseDouble(ImageLoader.getLongitude());
        inflate(context, R.layout.layout_task_map, this);
        mapView = findViewById(R.id.mMapView);
        markerPopupView = new TaskMapPopupView(context);
        locationPopupView = new TaskMapPopupView(context);
        findViewById(R.id.iv_location).setOnClickListener(view -> {
            centerMap(latitude, longitude, true);
        });
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Forward geocoding results are not used
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (activity.isFinishing()) {
                    return;
                }
                // An error result leaves address as it was; if address is still empty when the
                // location icon is tapped, the popup shows the address_empty string instead.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    address = result.getAddress();
                }
            }
        });
        baiduMap = mapView.getMap();
        baiduMap.setTrafficEnabled(false);
        baiduMap.setBuildingsEnabled(true);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.getUiSettings().setCompassEnabled(false);
        mapView.removeViewAt(1);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true, null);
        baiduMap.setMyLocationConfiguration(config);
        // Both coordinates at zero count as no stored location, so the map is neither centered nor
        // reverse geocoded; a real fix at exactly 0,0 is skipped too.
        if (latitude != 0 || longitude != 0) {
            baiduMap.clear();
            centerMap(latitude, longitude, false);
            if (geoCoder != null) {
                double finalLatitude = latitude;
                double finalLongitude = longitude;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(finalLatitude, finalLongitude)));
            }
        }
        baiduMap.setOnMarkerClickListener(marker -> {
            // Relies on the bundle that addMarkerOverlay attaches; the popup is placed 48 dp above
            // the marker, and the map then pans to it with animation.
            MarkerInfo markerInfo = marker.getExtraInfo().getParcelable(markerInfoKey);
            double marker_latitude = marker.getPosition().latitude;
            double marker_longitude = marker.getPosition().longitude;
            markerPopupView.showMarkerInfo(markerInfo, marker);
            LatLng latlng = new LatLng(marker_latitude, marker_longitude);
            InfoWindow infoWindow = new InfoWindow(markerPopupView, latlng, -(int) DensityUtils.dp2px(activity, 48));
            baiduMap.showInfoWindow(infoWindow);
            centerMap(marker.getPosition().latitude, marker.getPosition().longitude, true);
            return false;
        });
        baiduMap.setOnMyLocationClickListener(() -> {
            if (TextUtils.isEmpty(address)) {
                // The fallback text is written back into address, so it stays until a geocode
                // result or a location update replaces it.
                address = activity.getString(R.string.address_empty);
            }
            locationPopupView.setText(address);
            LatLng latlng = new LatLng(latitude, longitude);
            InfoWindow infoWindow = new InfoWindow(locationPopupView, latlng, -(int) DensityUtils.dp2px(activity, 20));
            baiduMap.showInfoWindow(infoWindow);
            return false;
        });
        // Any tap on empty map or on a point of interest closes whichever popup is open.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                baiduMap.hideInfoWindow();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                baiduMap.hideInfoWindow();
            }
        });
    }

    /**
     * Zooms to level 17 around the given point, posting the move on the calling thread's looper
     * with a 300 ms delay when animated and no delay otherwise. The parameters shadow the fields,
     * so the posted task uses the passed values.
     */
    private void centerMap(double latitude, double longitude, boolean needAnim) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LatLng target = new LatLng(latitude, longitude);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).target(target).build());
                if (needAnim)
                    baiduMap.animateMapStatus(mapStatusUpdate);
                else
                    baiduMap.setMapStatus(mapStatusUpdate);
            }
        }, needAnim ? 300 : 0);
    }

    private void addTrackPoint(LatLng newPoint) {
        if (suppressRoute) {
            return;
        }
        if (lastPoint != null) {
            // A point within 30 of the last accepted one is dropped without moving lastPoint.
            // Example: A is accepted, B within 30 of A is skipped, and C beyond 30 draws segment A
            // to C and becomes lastPoint.
            if (MapUtils.isWithinDistance(newPoint,lastPoint,30)){
                return;
            }
            List<LatLng> pts = new ArrayList<>();
            pts.add(lastPoint);
            pts.add(newPoint);
            OverlayOptions polylineOption = new PolylineOptions().width(8).color(getResources().getColor(R.color.red)).dottedLine(false).points(pts);
            if (baiduMap != null) {
                baiduMap.addOverlay(polylineOption);
            }
            pts.clear();
        }
        lastPoint = newPoint;
    }

    private boolean addMarkerOverlay(MarkerInfo markerInfo) {
        boolean draggable = false;
        int drawableId;
        // The default branch sits in the middle but only catches unlisted categories. Categories 1
        // and 2 set draggable and fall through to the icons of 10 and 11, so 1 and 10 share an
        // icon but only 1 drags.
        switch (markerInfo.getMarkerCategory()) {
            case 8:
                drawableId = R.drawable.ic_executor;
                break;
            case 3:
            case 12:
                drawableId = R.drawable.ic_passby;
                break;
            case 7:
                drawableId = R.drawable.ic_person_location;
                break;
            default:
                drawableId = R.drawable.ic_location_marker;
                break;
            case 1:
                // route start and end markers can be dragged
                draggable = true;
            case 10:
                drawableId = R.drawable.ic_start_route;
                break;
            case 2:
                draggable = true;
            case 11:
                drawableId = R.drawable.ic_end_route;
                break;
        }
        baiduMap.hideInfoWindow();
        LatLng ll = new LatLng(markerInfo.getLat(), markerInfo.getLon());
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), drawableId));
        OverlayOptions overlayOptions = new MarkerOptions().icon(bitmap).position(ll).zIndex(9).draggable(draggable);
        Marker marker = (Marker) baiduMap.addOverlay(overlayOptions);
        Bundle bundle = new Bundle();
        bundle.putParcelable(markerInfoKey, markerInfo);
        marker.setExtraInfo(bundle);
        return false;
    }

    /**
     * Releases the geocoder, turns off the my-location layer and destroys the map view; the map
     * must not be used after this.
     */
    public final void destroy() {
        if (geoCoder != null)
            geoCoder.destroy();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
    }

    /**
     * 更新定位信息
     */
    public final void updateLocation(BDLocation bdLocation, double latitude, double longitude, String address,boolean isTrace,boolean showAccuracyCircle) {
        // A null fix returns before any field changes, so latitude, longitude and address keep
        // their previous values.
        if (bdLocation == null) {
            return;
        }
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        //准确率
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .speed(bdLocation.getSpeed())
                .direction(bdLocation.getDirection()).latitude(latitude)
                .longitude(longitude).build();
        // Accuracy, speed and direction come from bdLocation, but the position shown is the
        // separately passed latitude and longitude.
        baiduMap.setMyLocationData(locData);
        // The track grows only when both flags are true; otherwise the position dot moves without
        // a line.
        if (isTrace&&showAccuracyCircle){
            addTrackPoint(new LatLng(latitude, longitude));
        }
    }

    /**
     * 添加全部点位
     */
    public final void addAllMarkers() {
        // Adds every entry of the public markerInfos list on each call, so calling twice adds each
        // marker twice; a null or empty list adds nothing.
        if (markerInfos != null && markerInfos.size() > 0) {
            for (int i = 0; i < markerInfos.size(); i++) {
                MarkerInfo info = markerInfos.get(i);
                addMarkerOverlay(info);
            }
        }
    }

    public void setLocation(SubLocationInfo locationInfo) {
        if (locationInfo == null) {
            return;
        }
        // Unlike updateLocation, this always tries to extend the track, with only suppressRoute
        // and the distance check in the way.
        latitude = locationInfo.getLat();
        longitude = locationInfo.getLon();
        address = locationInfo.getAddress();
        addTrackPoint(new LatLng(latitude, longitude));
    }

    public void setSelfPatrolLocation(List<SubLocationInfo> locationInfos) {
        // Collects points one at a time, skipping any within 5 of the previously kept one, and
        // draws them as a single polyline.
        List<LatLng> pts = new ArrayList<>();
        LatLng latlng;
        for (SubLocationInfo locationInfo : locationInfos) {
            // The location fields are set for every entry, kept or skipped, so afterwards they
            // hold the list's last entry.
            latitude = locationInfo.getLat();
            longitude = locationInfo.getLon();
            address = locationInfo.getAddress();
            latlng=new LatLng(latitude, longitude);
            if (MapUtils.isWithinDistance(latlng,lastPoint,5)){
                continue;
            }
            lastPoint=latlng;
            pts.add(lastPoint);
        }
        if (suppressRoute) {
            return;
        }
        // With one kept point nothing is drawn, but that point still becomes lastPoint for the
        // next segment.
        if (pts.size() > 1) {
            OverlayOptions polylineOption = new PolylineOptions().width(8).color(getResources().getColor(R.color.red)).dottedLine(false).points(pts);
            if (baiduMap != null) {
                baiduMap.addOverlay(polylineOption);
            }
            pts.clear();
        }
    }
}
