/*
 * Describes one self patrol session: id, title, status, start and end addresses and times,
 * duration and mileage. It also holds the track as a list of SubLocationInfo points and the door
 * plate records collected along it. Each field has a getter and setter. Parcelable support writes
 * the scalar fields first and then the two typed lists, each list rebuilt through its element
 * type's CREATOR.
 */
package com.veldafen.patrollib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.SubLocationInfo;
import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

public class SelfPatrolInfo extends BaseData implements Parcelable {

    public static final Creator<SelfPatrolInfo> CREATOR = new Creator<SelfPatrolInfo>() {
        @Override
        public final SelfPatrolInfo createFromParcel(Parcel source) {
            return new SelfPatrolInfo(source);
        }

        @Override
        public final SelfPatrolInfo[] newArray(int size) {
            return new SelfPatrolInfo[size];
        }
    };
    private long end_time;// 巡逻结束时间
    private String end_addr;// 巡逻结束地址
    private long start_time;// 巡逻开始时间
    private String start_addr;//巡逻开始地址
    private long time_length;// 巡逻历时
    private long mileage;// 巡逻里程
    private String title;
    private int status;// 巡逻状态
    private int id;// 记录id
    private List<SubLocationInfo> path;// 轨迹
    private List<SelfPatrolDoorPlateInfo> relateData;// 采集的信息

    public SelfPatrolInfo() {
    }

    /**
     * Mirrors writeToParcel field by field: int id, title, int status, start address and time, end
     * address and time, duration, mileage, then path and relateData. A mismatch in order or type
     * corrupts every field read after it.
     */
    protected SelfPatrolInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        status = in.readInt();
        start_addr = in.readString();
        start_time = in.readLong();
        end_addr = in.readString();
        end_time = in.readLong();
        time_length = in.readLong();
        mileage = in.readLong();
        // Either list comes back null if it was null when written, so callers of getPath or
        // getRelateData must allow for null.
        path = in.createTypedArrayList(SubLocationInfo.CREATOR);
        // Each SelfPatrolDoorPlateInfo in turn reads its own nested QrCodeAddress, so the whole
        // record tree is rebuilt in one pass.
        relateData = in.createTypedArrayList(SelfPatrolDoorPlateInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEnd_addr() {
        return end_addr;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public long getMileage() {
        return mileage;
    }

    public List<SubLocationInfo> getPath() {
        return path;
    }

    public List<SelfPatrolDoorPlateInfo> getRelateData() {
        return relateData;
    }

    public String getStart_addr() {
        return start_addr;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public long getTime_length() {
        return time_length;
    }

    public String getTitle() {
        return title;
    }

    public void setEnd_addr(String end_addr) {
        this.end_addr = end_addr;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMileage(long mileage) {
        this.mileage = mileage;
    }

    public void setPath(List<SubLocationInfo> path) {
        this.path = path;
    }

    public void setRelateData(List<SelfPatrolDoorPlateInfo> relateData) {
        this.relateData = relateData;
    }

    public void setStart_addr(String start_addr) {
        this.start_addr = start_addr;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime_length(long time_length) {
        this.time_length = time_length;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeString(start_addr);
        dest.writeLong(start_time);
        dest.writeString(end_addr);
        dest.writeLong(end_time);
        dest.writeLong(time_length);
        dest.writeLong(mileage);
        // writeTypedList calls each element's writeToParcel, so SubLocationInfo and
        // SelfPatrolDoorPlateInfo must also keep their own write and read orders consistent.
        dest.writeTypedList(path);
        dest.writeTypedList(relateData);
    }
}
