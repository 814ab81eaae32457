/*
 * One patrol point that can be parcelled: the Parcel constructor reads lat, lon and address in the
 * order writeToParcel writes them, so any change must keep the two in step.
 */
package com.veldafen.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of a patrol path: position and address.
 */
public class SubLocationInfo implements Parcelable {
    public static final Creator<SubLocationInfo> CREATOR = new Creator<SubLocationInfo>() {
        @Override
        public SubLocationInfo createFromParcel(Parcel source) {
            return new SubLocationInfo(source);
        }

        @Override
        public SubLocationInfo[] newArray(int size) {
            return new SubLocationInfo[size];
        }
    };

    private double lat;
    private double lon;
    private String address;

    /**
     * The only way to build a point outside a Parcel; there are no setters, so a point keeps its
     * values after creation.
     */
    public SubLocationInfo(double lat, double lon, String address) {
        this.lat = lat;
        this.lon = lon;
        this.address = address;
    }

    protected SubLocationInfo(Parcel in) {
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.address = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // lat comes before lon; swapping them on only one side would exchange the coordinates on
        // the receiving end.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeString(this.address);
    }
}
