/*
 * Holds a task receiver's real name, organisation name and telephone, and is parcelable so
 * receivers can be passed between Android components. writeToParcel and the Parcel constructor
 * handle the three strings in the order name, organisation, telephone. Because all three are
 * strings, a mismatch in that order would raise no error but would silently swap values.
 */
package com.veldafen.uploadlib.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.veldafen.baselib.data.base.BaseData;

/**
 * 任务接收人
 */
public class TaskReceiverInfo extends BaseData implements Parcelable {

    private String userRealName;
    private String orgName;
    private String telephone;

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public TaskReceiverInfo() {
    }

    /**
     * CREATOR calls this for each receiver read from a Parcel; it must stay in step with
     * writeToParcel below.
     */
    protected TaskReceiverInfo(Parcel in) {
        userRealName = in.readString();
        orgName = in.readString();
        telephone = in.readString();
    }

    @Override
    public int describeContents() {
        // Only strings are written, with no file descriptors, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userRealName);
        dest.writeString(orgName);
        dest.writeString(telephone);
    }

    public static final Parcelable.Creator<TaskReceiverInfo> CREATOR = new Parcelable.Creator<TaskReceiverInfo>() {
        @Override
        public TaskReceiverInfo createFromParcel(Parcel source) {
            return new TaskReceiverInfo(source);
        }

        @Override
        public TaskReceiverInfo[] newArray(int size) {
            return new TaskReceiverInfo[size];
        }
    };
}
