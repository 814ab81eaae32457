package com.veldafen.tasklib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;

/**
 * An executor of a sub-task who is online, at his last reported position.
 */
public class OnlineExecutorInfo extends BaseData implements Parcelable {
    private double lat;
    private double lon;
    private String userRealName;
    private String userTelephone;
    private String address;

    protected OnlineExecutorInfo(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
        userRealName = in.readString();
        userTelephone = in.readString();
        address = in.readString();
    }

    public static final Creator<OnlineExecutorInfo> CREATOR = new Creator<OnlineExecutorInfo>() {
        @Override
        public OnlineExecutorInfo createFromParcel(Parcel in) {
            return new OnlineExecutorInfo(in);
        }

        @Override
        public OnlineExecutorInfo[] newArray(int size) {
            return new OnlineExecutorInfo[size];
        }
    };

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public String getUserTelephone() {
        return userTelephone;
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
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(userRealName);
        dest.writeString(userTelephone);
        dest.writeString(address);
    }
}
