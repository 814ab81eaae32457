/*
 * Holds one location fix as plain fields, meant to be stored inside the JSON text in
 * PatrolInfo.locations.
 */
package com.veldafen.baselib.database.data;

/**
 * One location fix recorded during a patrol, kept in PatrolInfo's locations list.
 */
public class PatrolPointInfo {
    /**
     * Degrees are kept as double, unlike WifiBean, which stores its coordinates as text.
     */
    private double lat;
    private double lon;
    private String address;
    private boolean hasSpeed;
    private int locType;
    private float speed;
    private float radius;
    private boolean hasRadius;
    private long timeStamp;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * address, hasSpeed, speed and timeStamp have setters but no getters. A reader of fields such
     * as Gson still writes them into the JSON.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setHasSpeed(boolean hasSpeed) {
        this.hasSpeed = hasSpeed;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public boolean isHasRadius() {
        return hasRadius;
    }

    public void setHasRadius(boolean hasRadius) {
        this.hasRadius = hasRadius;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
