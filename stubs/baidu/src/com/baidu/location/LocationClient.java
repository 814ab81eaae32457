/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu location SDK. The device's position
 * comes from Java system properties, read again for every fix so that it can move:
 *   baidu.location.type       gps | network | none (no fix); default gps if the option opens GPS, else network
 *   baidu.location.lat/.lon   bd09ll; default the "device" entry of baidu_places.json
 *   baidu.location.radius     accuracy in metres; default the device entry's radius
 *   baidu.location.speed      km/h (absent: the fix has no speed); baidu.location.direction, degrees
 *   baidu.location.city/.district/.street/.streetNumber   default: the nearest place in baidu_places.json
 * The POI list (if the option asks for it) holds the nearest places within the range that gives the
 * address, so a fix that has an address has a first POI.
 * Fixes are posted on the main looper: once per start(), or every scanSpan ms when that is >= 1000.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.stub.Places;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private static final int POI_COUNT = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        String type = System.getProperty("baidu.location.type", option.openGps ? "gps" : "network");
        if (type.equals("none")) {
            location.locType = BDLocation.TypeCriteriaException;
            return location;
        }
        location.locType = type.equals("gps") ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.latitude = number("lat", Places.DEVICE.latitude);
        location.longitude = number("lon", Places.DEVICE.longitude);
        location.radius = (float) number("radius", Places.DEVICE_RADIUS);
        location.hasRadius = true;
        location.hasSpeed = System.getProperty("baidu.location.speed") != null;
        location.speed = (float) number("speed", 0);
        location.direction = (float) number("direction", 0);
        LatLng at = new LatLng(location.latitude, location.longitude);
        if (option.isNeedAddress) {
            Places.Place place = Places.nearest(at);
            location.city = text("city", place == null ? null : place.city);
            location.district = text("district", place == null ? null : place.district);
            location.street = text("street", place == null ? null : place.street);
            location.streetNumber = text("streetNumber", place == null ? null : place.streetNumber);
        }
        if (option.isNeedPoiList) {
            List<Places.Place> near = Places.within(at, Places.ADDRESS_RANGE);
            Places.sortByDistance(near, at);
            location.poiList = new ArrayList<>();
            for (Places.Place place : near.subList(0, Math.min(POI_COUNT, near.size()))) {
                location.poiList.add(new Poi(place.name));
            }
        }
        return location;
    }

    private static double number(String key, double fallback) {
        String value = System.getProperty("baidu.location." + key);
        return value == null ? fallback : Double.parseDouble(value);
    }

    private static String text(String key, String fallback) {
        return System.getProperty("baidu.location." + key, fallback);
    }
}
