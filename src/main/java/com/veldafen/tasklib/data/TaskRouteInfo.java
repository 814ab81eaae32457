/*
 * Holds one immutable route point, a latitude and longitude pair with only getters, and moves it
 * across Android Parcels: writeToParcel writes lat then lng, and the Parcel constructor reads them
 * back in that same order.
 */
package com.veldafen.tasklib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;

/**
 * One point of a task route; a task's routes are a JSON array of {lat,lng}.
 */
public class TaskRouteInfo extends BaseData implements Parcelable {
    private double lat;
    private double lng;

    public TaskRouteInfo(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Reads in the order writeToParcel writes, because a Parcel carries no field names; swapping
     * the two reads would swap latitude and longitude without any error.
     */
    protected TaskRouteInfo(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public static final Creator<TaskRouteInfo> CREATOR = new Creator<TaskRouteInfo>() {
        @Override
        public TaskRouteInfo createFromParcel(Parcel in) {
            return new TaskRouteInfo(in);
        }

        @Override
        public TaskRouteInfo[] newArray(int size) {
            return new TaskRouteInfo[size];
        }
    };

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }
}
