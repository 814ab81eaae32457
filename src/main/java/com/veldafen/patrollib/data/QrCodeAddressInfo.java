/*
 * Holds a single address entry as nine public String fields, read and written directly rather than
 * through accessors. All nine are parceled one after another in declaration order.
 */
package com.veldafen.patrollib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;

public class QrCodeAddressInfo extends BaseData implements Parcelable {
    public static final Creator<QrCodeAddressInfo> CREATOR = new Creator<QrCodeAddressInfo>() {
        @Override
        public final QrCodeAddressInfo createFromParcel(Parcel source) {
            return new QrCodeAddressInfo(source);
        }

        @Override
        public final QrCodeAddressInfo[] newArray(int size) {
            return new QrCodeAddressInfo[size];
        }
    };
    public String dzbm;
    public String qxmc;
    public String qxbm;
    public String xzjdmc;
    public String xzjdbm;
    public String sqjcwhmc;
    public String sqjcwhbm;
    public String gajgmc;

    public String dzqc;  // 地址全称

    public QrCodeAddressInfo() {
    }

    /**
     * Reads the nine strings in the order writeToParcel writes them. Because every field is a
     * String, reordering only one side would not fail; it would quietly put each value in the
     * wrong field.
     */
    protected QrCodeAddressInfo(Parcel in) {
        this.dzbm = in.readString();
        this.qxmc = in.readString();
        this.qxbm = in.readString();
        this.xzjdmc = in.readString();
        this.xzjdbm = in.readString();
        this.sqjcwhmc = in.readString();
        this.sqjcwhbm = in.readString();
        this.gajgmc = in.readString();
        this.dzqc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null fields are written as null strings and read back as null, so an entry with missing
     * parts survives a round trip unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dzbm);
        dest.writeString(this.qxmc);
        dest.writeString(this.qxbm);
        dest.writeString(this.xzjdmc);
        dest.writeString(this.xzjdbm);
        dest.writeString(this.sqjcwhmc);
        dest.writeString(this.sqjcwhbm);
        dest.writeString(this.gajgmc);
        dest.writeString(this.dzqc);
    }
}
