/*
 * Describes one time-off request as the server lists it: its kind, start and end times, creator,
 * reason and two status codes. The public constants name the known kind and check-status codes,
 * and a Parcel constructor rebuilds an instance from a parcel.
 */
package com.veldafen.signlib.data;

import android.os.Parcel;

import com.veldafen.baselib.data.base.BaseData;

public class TimeOffListBean extends BaseData {

    /**
     * Known codes for type; setType stores any int without checking it against them.
     */
    public static final int TIME_OFF_TYPE_EGRESS      = 1;
    public static final int TIME_OFF_TYPE_COUNTRYSIDE = 2;
    public static final int TIME_OFF_TYPE_VEHICLE     = 3;
    public static final int TIME_OFF_TYPE_OVERTIME    = 4;

    /**
     * Codes for checkStatus; CheckTimeOffActivity picks PASS or NO_PASS from its isPass extra, and
     * checkTimeOff posts that value as check_status.
     */
    public static final int CHECK_STATUS_WAIT_CHECK   = 0;
    public static final int CHECK_STATUS_CHECK_PASS   = 1;
    public static final int CHECK_STATUS_CHECK_NO_PASS = 2;

    int checkStatus;
    String creator;
    long endTime;
    int id;
    int procStatus;
    String reason;
    long startTime;
    int type;

    /**
     * Reads id, type, startTime, endTime, procStatus, checkStatus and creator in exactly this
     * order and with these types, so whatever writes the parcel must match them or every following
     * field is read shifted.
     */
    protected TimeOffListBean(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        procStatus = in.readInt();
        checkStatus = in.readInt();
        creator = in.readString();
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getCreator() {
        return creator;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getProcStatus() {
        return procStatus;
    }

    public String getReason() {
        return reason;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProcStatus(int procStatus) {
        this.procStatus = procStatus;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
