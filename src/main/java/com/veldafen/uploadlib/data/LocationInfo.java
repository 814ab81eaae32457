/*
 * A task target location with a numeric id, address text, and latitude and longitude as doubles.
 * It is parcelable so it can travel between Android components. The Parcel constructor reads id,
 * address, lat and lon in exactly the order writeToParcel writes them. Changing one order without
 * the other would quietly swap values, for example lat with lon.
 */
package com.veldafen.uploadlib.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.veldafen.baselib.data.base.BaseData;

/**
 * 任务目标地点
 */
public class LocationInfo extends BaseData implements Parcelable {

    private int id;
    private String address;
    /**
     * Latitude and longitude default to 0.0 when never set, which cannot be told apart from a real
     * point at 0,0.
     */
    private double lat;
    private double lon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public LocationInfo() {
    }

    protected LocationInfo(Parcel in) {
        id = in.readInt();
        address = in.readString();
        // lat is read before lon to match writeToParcel. Both are doubles, so a reversed order
        // would raise no error and would mix up the coordinates.
        lat = in.readDouble();
        lon = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
    }

    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            return new LocationInfo(source);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
