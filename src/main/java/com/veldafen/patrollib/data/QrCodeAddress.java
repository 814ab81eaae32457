/*
 * Wraps a list of QrCodeAddressInfo entries and parcels it as a typed list, so each entry is
 * written and rebuilt through QrCodeAddressInfo's own methods and CREATOR.
 */
package com.veldafen.patrollib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

/**
 * 门牌码地址
 */
public class QrCodeAddress extends BaseData implements Parcelable {
    public static final Creator<QrCodeAddress> CREATOR = new Creator<QrCodeAddress>() {
        @Override
        public final QrCodeAddress createFromParcel(Parcel source) {
            return new QrCodeAddress(source);
        }

        @Override
        public final QrCodeAddress[] newArray(int size) {
            return new QrCodeAddress[size];
        }
    };
    private List<QrCodeAddressInfo> datas;

    public QrCodeAddress() {
    }

    protected QrCodeAddress(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so datas can be null
        // after unparceling as well as before.
        this.datas = in.createTypedArrayList(QrCodeAddressInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the field itself; no setter exists, so the list is only filled by deserialization or
     * unparceling.
     */
    public List<QrCodeAddressInfo> getDatas() {
        return datas;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.datas);
    }
}
