/*
 * Holds one door plate record for a patrol: a link, a status code and a nested QrCodeAddress,
 * parceled in the order link, status, address. The nested address is written as a Parcelable
 * together with its class name, so reading it back needs a class loader that can find
 * QrCodeAddress.
 */
package com.veldafen.patrollib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;

/**
 * 巡逻-门牌码
 */
public class SelfPatrolDoorPlateInfo extends BaseData implements Parcelable {
    public static final Creator<SelfPatrolDoorPlateInfo> CREATOR = new Creator<SelfPatrolDoorPlateInfo>() {
        @Override
        public final SelfPatrolDoorPlateInfo createFromParcel(Parcel source) {
            return new SelfPatrolDoorPlateInfo(source);
        }

        @Override
        public final SelfPatrolDoorPlateInfo[] newArray(int size) {
            return new SelfPatrolDoorPlateInfo[size];
        }
    };
    private int status;
    private String link;// 门牌码链接
    private QrCodeAddress qrcodeAdress;// 门牌码地址

    public SelfPatrolDoorPlateInfo() {
    }

    protected SelfPatrolDoorPlateInfo(Parcel in) {
        this.link = in.readString();
        this.status = in.readInt();
        // Passes QrCodeAddress's class loader so the nested class can be resolved. A null address
        // written by writeParcelable reads back as null.
        this.qrcodeAdress = in.readParcelable(QrCodeAddress.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLink() {
        return link;
    }

    public QrCodeAddress getQrcodeAdress() {
        return qrcodeAdress;
    }

    public int getStatus() {
        return status;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setQrcodeAdress(QrCodeAddress qrcodeAdress) {
        this.qrcodeAdress = qrcodeAdress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.link);
        dest.writeInt(this.status);
        // Passing flags on lets the nested address see the same write flags as this object.
        dest.writeParcelable(this.qrcodeAdress, flags);
    }
}
