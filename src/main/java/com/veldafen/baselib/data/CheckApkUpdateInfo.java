/*
 * Parcelable holder of the server's update offer in three public string fields. The parcel
 * constructor reads them in the order writeToParcel writes them, and CREATOR rebuilds instances
 * from such a parcel.
 */
package com.veldafen.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The latest app version the server offers: its version name, the lowest version still allowed
 * and "1" when the update is forced.
 */
public class CheckApkUpdateInfo implements Parcelable {
    public static final Creator<CheckApkUpdateInfo> CREATOR = new Creator<CheckApkUpdateInfo>() {
        @Override
        public CheckApkUpdateInfo createFromParcel(Parcel source) {
            return new CheckApkUpdateInfo(source);
        }

        @Override
        public CheckApkUpdateInfo[] newArray(int size) {
            return new CheckApkUpdateInfo[size];
        }
    };

    public String version;
    public String min_version;
    public String is_force_update;

    /**
     * Read order must match writeToParcel exactly; reordering either side swaps the values on
     * unparcelling.
     */
    protected CheckApkUpdateInfo(Parcel in) {
        version = in.readString();
        min_version = in.readString();
        is_force_update = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(min_version);
        dest.writeString(is_force_update);
    }
}
