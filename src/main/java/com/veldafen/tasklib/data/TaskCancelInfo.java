/*
 * Holds one sub-task operation record: ids, an operation type and time, user fields, a new-status
 * string, coordinates with an address, and operation data as both a raw string and an OpDataObj.
 * It moves through Android Parcels, which are read positionally, so the Parcel constructor and
 * writeToParcel must list the same fields, with the same types, in the same order. That order
 * differs from the declaration order. TaskGrabInfo has the same fields and the same parcel layout.
 */
package com.veldafen.tasklib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;

public class TaskCancelInfo extends BaseData implements Parcelable {
    private int id;
    private int subTaskId;
    private int userId;
    private String opType;
    private long opTime;
    /**
     * opData and opDataObj are set independently; nothing here parses one into the other.
     */
    private String opData;
    private OpDataObj opDataObj;
    private String subTaskNewStatus;
    private String userRealName;
    private long createTime;
    /**
     * lat and lon are doubles that read 0.0 when never set, the same as a point at 0,0.
     */
    private double lat;
    private double lon;
    private String address;
    private String opTimeStr;

    /**
     * Leaves every field at its default: 0, 0.0 or null.
     */
    public TaskCancelInfo() {

    }

    /**
     * userRealName is read fourth, right after userId, though declared later; moving any line here
     * without its match in writeToParcel shifts every later value.
     */
    protected TaskCancelInfo(Parcel in) {
        id = in.readInt();
        subTaskId = in.readInt();
        userId = in.readInt();
        userRealName = in.readString();
        opType = in.readString();
        opTime = in.readLong();
        subTaskNewStatus = in.readString();
        createTime = in.readLong();
        lat = in.readDouble();
        lon = in.readDouble();
        address = in.readString();
        opTimeStr = in.readString();
        opData = in.readString();
        // The class loader lets the Parcel find OpDataObj.CREATOR; a null written by
        // writeParcelable comes back as null.
        opDataObj = in.readParcelable(OpDataObj.class.getClassLoader());
    }

    public static final Creator<TaskCancelInfo> CREATOR = new Creator<TaskCancelInfo>() {
        @Override
        public TaskCancelInfo createFromParcel(Parcel in) {
            return new TaskCancelInfo(in);
        }

        @Override
        public TaskCancelInfo[] newArray(int size) {
            return new TaskCancelInfo[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getOpData() {
        return opData;
    }

    /**
     * Returns the stored object, not a copy.
     */
    public OpDataObj getOpDataObj() {
        return opDataObj;
    }

    public long getOpTime() {
        return opTime;
    }

    public String getOpTimeStr() {
        return opTimeStr;
    }

    public String getOpType() {
        return opType;
    }

    public int getSubTaskId() {
        return subTaskId;
    }

    public String getSubTaskNewStatus() {
        return subTaskNewStatus;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setOpData(String opData) {
        this.opData = opData;
    }

    public void setOpDataObj(OpDataObj opDataObj) {
        this.opDataObj = opDataObj;
    }

    public void setOpTime(long opTime) {
        this.opTime = opTime;
    }

    public void setOpTimeStr(String opTimeStr) {
        this.opTimeStr = opTimeStr;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public void setSubTaskId(int subTaskId) {
        this.subTaskId = subTaskId;
    }

    public void setSubTaskNewStatus(String subTaskNewStatus) {
        this.subTaskNewStatus = subTaskNewStatus;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(subTaskId);
        dest.writeInt(userId);
        dest.writeString(userRealName);
        dest.writeString(opType);
        dest.writeLong(opTime);
        dest.writeString(subTaskNewStatus);
        dest.writeLong(createTime);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(address);
        dest.writeString(opTimeStr);
        dest.writeString(opData);
        // flags are passed on to OpDataObj's own writeToParcel.
        dest.writeParcelable(opDataObj, flags);
    }
}
