package com.veldafen.tasklib.components.event;

import com.baidu.location.BDLocation;

/**
 * A location fix published (sticky) by TaskService: the raw fix with its coordinates and address.
 */
public class LocationEvent {
    public BDLocation location;
    public double latitude;
    public double longitude;
    public String address;
    public int type;

    public LocationEvent(BDLocation location, double latitude, double longitude, String address) {
        this.location = location;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }
}
