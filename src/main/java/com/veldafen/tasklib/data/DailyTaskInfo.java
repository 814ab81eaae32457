/*
 * Holds one daily task: begin and end times, status, subject, sub-category code and name,
 * headcount, a list of locations and the attached Achievement. It is a Parcelable whose
 * constructor and writeToParcel form a matched pair. The achievement is stored as a generic value,
 * so it may be null.
 */
package com.veldafen.tasklib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;
import com.veldafen.uploadlib.data.LocationInfo;

import java.util.List;

public class DailyTaskInfo extends BaseData implements Parcelable {

    private long taskBeginTime;
    private String execStatus;
    private String taskSubject;
    private int taskNumOfPeople;
    private String taskSubCategoryName;
    private String taskSubCategory;
    private long taskEndTime;
    private int id;
    /**
     * May be null, because both parcel methods handle a null list.
     */
    private List<LocationInfo> locationList;
    // 任务成果
    private Achievement achievement;

    /**
     * Field order must mirror writeToParcel exactly: id, begin time, status, subject, locations,
     * people count, sub-category name, sub-category, end time, achievement.
     */
    protected DailyTaskInfo(Parcel in) {
        id = in.readInt();
        taskBeginTime = in.readLong();
        execStatus = in.readString();
        taskSubject = in.readString();
        // Locations come between subject and headcount in the stream. Any new field must be added
        // at the same position in both this constructor and writeToParcel.
        locationList = in.createTypedArrayList(LocationInfo.CREATOR);
        taskNumOfPeople = in.readInt();
        taskSubCategoryName = in.readString();
        taskSubCategory = in.readString();
        taskEndTime = in.readLong();
        // readValue uses Achievement's class loader to find its CREATOR, and it returns null when
        // writeValue stored null.
        achievement = (Achievement) in.readValue(Achievement.class.getClassLoader());
    }

    /**
     * Lets Android rebuild DailyTaskInfo objects and arrays from a Parcel by delegating to the
     * protected constructor.
     */
    public static final Creator<DailyTaskInfo> CREATOR = new Creator<DailyTaskInfo>() {
        @Override
        public DailyTaskInfo createFromParcel(Parcel in) {
            return new DailyTaskInfo(in);
        }

        @Override
        public DailyTaskInfo[] newArray(int size) {
            return new DailyTaskInfo[size];
        }
    };

    public Achievement getAchievement() {
        return achievement;
    }

    public String getExecStatus() {
        return execStatus;
    }

    public int getId() {
        return id;
    }

    public List<LocationInfo> getLocationList() {
        return locationList;
    }

    public long getTaskBeginTime() {
        return taskBeginTime;
    }

    public long getTaskEndTime() {
        return taskEndTime;
    }

    public int getTaskNumOfPeople() {
        return taskNumOfPeople;
    }

    public String getTaskSubCategory() {
        return taskSubCategory;
    }

    public String getTaskSubCategoryName() {
        return taskSubCategoryName;
    }

    public String getTaskSubject() {
        return taskSubject;
    }

    public void setAchievement(Achievement achievement) {
        this.achievement = achievement;
    }

    public void setExecStatus(String execStatus) {
        this.execStatus = execStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocationList(List<LocationInfo> locationList) {
        this.locationList = locationList;
    }

    public void setTaskBeginTime(long taskBeginTime) {
        this.taskBeginTime = taskBeginTime;
    }

    public void setTaskEndTime(long taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public void setTaskNumOfPeople(int taskNumOfPeople) {
        this.taskNumOfPeople = taskNumOfPeople;
    }

    public void setTaskSubCategory(String taskSubCategory) {
        this.taskSubCategory = taskSubCategory;
    }

    public void setTaskSubCategoryName(String taskSubCategoryName) {
        this.taskSubCategoryName = taskSubCategoryName;
    }

    public void setTaskSubject(String taskSubject) {
        this.taskSubject = taskSubject;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(taskBeginTime);
        dest.writeString(execStatus);
        dest.writeString(taskSubject);
        // writeTypedList stores a null list as a marker that createTypedArrayList turns back into
        // null.
        dest.writeTypedList(locationList);
        dest.writeInt(taskNumOfPeople);
        dest.writeString(taskSubCategoryName);
        dest.writeString(taskSubCategory);
        dest.writeLong(taskEndTime);
        // writeValue tags the value with its type, so the reader can rebuild either an Achievement
        // or null without knowing which in advance.
        dest.writeValue(achievement);
    }
}
