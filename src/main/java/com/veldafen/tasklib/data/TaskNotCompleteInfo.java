package com.veldafen.tasklib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;

/**
 * Record of a sub-task closed as not completed: when, and the reason.
 */
public class TaskNotCompleteInfo extends BaseData implements Parcelable {
    private long opTime;
    private OpDataObj opDataObj;

    protected TaskNotCompleteInfo(Parcel in) {
        opTime = in.readLong();
        opDataObj = in.readParcelable(OpDataObj.class.getClassLoader());
    }

    public static final Creator<TaskNotCompleteInfo> CREATOR = new Creator<TaskNotCompleteInfo>() {
        @Override
        public TaskNotCompleteInfo createFromParcel(Parcel in) {
            return new TaskNotCompleteInfo(in);
        }

        @Override
        public TaskNotCompleteInfo[] newArray(int size) {
            return new TaskNotCompleteInfo[size];
        }
    };

    public long getOpTime() {
        return opTime;
    }

    public OpDataObj getOpDataObj() {
        return opDataObj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(opTime);
        dest.writeParcelable(opDataObj, flags);
    }
}
