package com.veldafen.baselib.data;

/**
 * A located address as stored in a collect record's JSON (coll_address).
 */
public class AddressInfo {
    private double lat;
    private double lon;
    private String address;

    public AddressInfo(double lat, double lon, String address) {
        this.lat = lat;
        this.lon = lon;
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getAddress() {
        return address;
    }
}
