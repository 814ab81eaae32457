/*
 * Holds one sub-task operation record with the same fields as TaskCancelInfo: ids, op type and
 * time, user fields, a new-status string, coordinates with an address, and operation data both as
 * a raw string and as an OpDataObj. Android Parcels carry it field by field, so writeToParcel and
 * the Parcel constructor must keep one shared order, which is not the declaration order. Getters
 * and setters neither copy nor check values.
 */
package com.veldafen.tasklib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;

public class TaskGrabInfo extends BaseData implements Parcelable {
    private int id;
    private int subTaskId;
    private int userId;
    private String opType;
    private long opTime;
    /**
     * Both forms of the operation data are stored as given; no code here keeps them in step.
     */
    private String opData;
    private OpDataObj opDataObj;
    private String subTaskNewStatus;
    private String userRealName;
    private long createTime;
    /**
     * Coordinates default to 0.0, so an unset point and a point at 0,0 look the same.
     */
    private double lat;
    private double lon;
    private String address;
    private String opTimeStr;

    /**
     * All fields start at 0, 0.0 or null.
     */
    public TaskGrabInfo() {

    }

    /**
     * Reads three ints, then userRealName, then the rest in writeToParcel's order; change both
     * methods together or every later field is misread.
     */
    protected TaskGrabInfo(Parcel in) {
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
        // readParcelable uses this loader to locate OpDataObj.CREATOR, and returns null when null
        // was written.
        opDataObj = in.readParcelable(OpDataObj.class.getClassLoader());
    }

    public static final Creator<TaskGrabInfo> CREATOR = new Creator<TaskGrabInfo>() {
        @Override
        public TaskGrabInfo createFromParcel(Parcel in) {
            return new TaskGrabInfo(in);
        }

        @Override
        public TaskGrabInfo[] newArray(int size) {
            return new TaskGrabInfo[size];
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
        // Order: three ints, userRealName, opType, opTime, status, createTime, lat, lon, address,
        // opTimeStr, opData, then opDataObj last.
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
        // flags are handed down to OpDataObj.writeToParcel.
        dest.writeParcelable(opDataObj, flags);
    }
}
