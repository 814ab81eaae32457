/* Stand-in for com.baidu.location.BDLocation of the Baidu location SDK: one fix from LocationClient. */
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    /** No fix could be made (no signal, location switched off). */
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    int locType;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius, speed, direction;
    boolean hasRadius, hasSpeed;
    String city, district, street, streetNumber;
    List<Poi> poiList;

    BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public boolean hasRadius() {
        return hasRadius;
    }

    /** km/h. */
    public float getSpeed() {
        return speed;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    /** Heading in degrees clockwise from north. */
    public float getDirection() {
        return direction;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    /** Places near the fix, nearest first; null unless the option asked for them. */
    public List<Poi> getPoiList() {
        return poiList;
    }
}
