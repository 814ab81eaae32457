package com.veldafen.uploadlib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;

/**
 * 头像信息，包含本地存储以及网络fileId
 */

public class AvatarInfo extends BaseData implements Parcelable {

    /**
     * 远程文件号
     */
    private String fileId;

    /**
     * 本地存储地址
     */
    private String filePath;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * fileId stays null until setFileId is called.
     */
    public AvatarInfo(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fileId and filePath are written. The Parcel constructor must read the same fields in the same
        // order, so any new field goes into both.
        dest.writeString(this.fileId);
        dest.writeString(this.filePath);
    }

    /**
     * filePath is read after fileId, matching what writeToParcel writes.
     */
    protected AvatarInfo(Parcel in) {
        this.fileId = in.readString();
        this.filePath = in.readString();
    }

    public static final Parcelable.Creator<AvatarInfo> CREATOR = new Parcelable.Creator<AvatarInfo>() {
        @Override
        public AvatarInfo createFromParcel(Parcel source) {
            return new AvatarInfo(source);
        }

        @Override
        public AvatarInfo[] newArray(int size) {
            return new AvatarInfo[size];
        }
    };
}
