/*
 * Part of the stand-ins for the Baidu map, location and search SDKs (no such class in the SDKs):
 * the small data file baidu_places.json (stubs/baidu/data, on the class path) that the location
 * client, the searches and the map's base POIs answer from. Coordinates are bd09ll.
 */
package com.baidu.stub;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
    /** Farthest a point may be from a place for that place to name its address. */
    public static final double ADDRESS_RANGE = 20000;

    public static final class Place {
        public final String name, address, city, district, street, streetNumber;
        public final LatLng location;
        private final List<String> tags = new ArrayList<>();

        Place(JSONObject o) {
            name = o.optString("name");
            address = o.optString("address");
            city = o.optString("city");
            district = o.optString("district");
            street = o.optString("street");
            streetNumber = o.optString("streetNumber");
            location = new LatLng(o.optDouble("lat"), o.optDouble("lon"));
            JSONArray t = o.optJSONArray("tags");
            for (int i = 0; t != null && i < t.length(); i++) tags.add(t.optString(i));
        }

        /** An empty keyword matches nothing; otherwise the name, address or a category must match. */
        public boolean matches(String keyword) {
            if (keyword == null || keyword.isEmpty()) return false;
            if (name.contains(keyword) || address.contains(keyword)) return true;
            for (String tag : tags) if (tag.contains(keyword) || keyword.contains(tag)) return true;
            return false;
        }
    }

    /** Where the device is unless the location settings say otherwise. */
    public static final LatLng DEVICE;
    public static final float DEVICE_RADIUS;
    public static final List<Place> ALL = new ArrayList<>();

    static {
        try (InputStream in = Places.class.getClassLoader().getResourceAsStream("baidu_places.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONObject device = data.getJSONObject("device");
            DEVICE = new LatLng(device.getDouble("lat"), device.getDouble("lon"));
            DEVICE_RADIUS = (float) device.getDouble("radius");
            JSONArray places = data.getJSONArray("places");
            for (int i = 0; i < places.length(); i++) ALL.add(new Place(places.getJSONObject(i)));
        } catch (Exception e) {
            throw new IllegalStateException("baidu_places.json is missing from the class path or unreadable", e);
        }
    }

    /** The places within radius metres of the point, in data-file order. */
    public static List<Place> within(LatLng point, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place place : ALL) if (DistanceUtil.getDistance(point, place.location) <= radius) found.add(place);
        return found;
    }

    public static void sortByDistance(List<Place> places, LatLng from) {
        Collections.sort(places, Comparator.comparingDouble(p -> DistanceUtil.getDistance(from, p.location)));
    }

    /** The place nearest to the point, or null when none is close enough to give its address. */
    public static Place nearest(LatLng point) {
        List<Place> near = within(point, ADDRESS_RANGE);
        sortByDistance(near, point);
        return near.isEmpty() ? null : near.get(0);
    }

    private Places() {
    }
}
