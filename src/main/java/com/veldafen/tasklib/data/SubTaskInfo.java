/*
 * Holds the data of one task execution item: time values as longs, counts and ratings as ints,
 * three LocationInfo addresses, user names, and a list of joined locations. Each field has a plain
 * getter and setter with no checks, so values pass through unchanged. Primitive fields read 0 when
 * never set and object fields read null, so a 0 cannot be told apart from a missing value. It
 * extends BaseData but does not implement Parcelable, unlike TaskCancelInfo.
 */
package com.veldafen.tasklib.data;

import com.veldafen.baselib.data.base.BaseData;
import com.veldafen.uploadlib.data.LocationInfo;

import java.util.List;

public class SubTaskInfo extends BaseData {
    private int id;                         //任务执行项ID
    private String execStatus;          //任务被执行状态
    private long execOpTime;         //操作任务执行项的时间
    private long execTimeLength;     //任务持续时间
    /**
     * Like execOpTime, these long values get no unit conversion or range check in this class.
     */
    private long notCompletedOpTime;
    private long completeExecOpTime;
    /**
     * A whole-number long that this class never converts or scales.
     */
    private long mileage;
    /**
     * score and stars are separate ints; their setters enforce no range.
     */
    private int score;
    /**
     * completeExecAddress, submitAddress and execAddress are separate objects, and any of them may
     * be null.
     */
    private LocationInfo completeExecAddress;
    private LocationInfo submitAddress;
    private String userRealName;         //用户真实姓名
    private String userTelephone;
    /**
     * userId, taskId and relatedCollId default to 0 when absent.
     */
    private int userId;
    /**
     * Kept as one String, not a list; nothing here splits or parses it.
     */
    private String taskLocationIds;
    private int stars;
    private String comment;
    /**
     * Stored and returned by reference, so edits through the getter change this object's list.
     */
    private List<LocationInfo> joinLocationList;
    private int taskId;
    private int relatedCollId;
    /**
     * A plain string, not linked to OpDataObj's field of the same name.
     */
    private String reasonDesc;
    private String confirmUserRealName;
    private LocationInfo execAddress;

    public String getComment() {
        return comment;
    }

    public LocationInfo getCompleteExecAddress() {
        return completeExecAddress;
    }

    public long getCompleteExecOpTime() {
        return completeExecOpTime;
    }

    public String getConfirmUserRealName() {
        return confirmUserRealName;
    }

    public LocationInfo getExecAddress() {
        return execAddress;
    }

    public long getExecOpTime() {
        return execOpTime;
    }

    public String getExecStatus() {
        return execStatus;
    }

    public long getExecTimeLength() {
        return execTimeLength;
    }

    public int getId() {
        return id;
    }

    public List<LocationInfo> getJoinLocationList() {
        return joinLocationList;
    }

    public long getMileage() {
        return mileage;
    }

    public long getNotCompletedOpTime() {
        return notCompletedOpTime;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public int getRelatedCollId() {
        return relatedCollId;
    }

    public int getScore() {
        return score;
    }

    public int getStars() {
        return stars;
    }

    public LocationInfo getSubmitAddress() {
        return submitAddress;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskLocationIds() {
        return taskLocationIds;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public String getUserTelephone() {
        return userTelephone;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCompleteExecAddress(LocationInfo completeExecAddress) {
        this.completeExecAddress = completeExecAddress;
    }

    public void setCompleteExecOpTime(long completeExecOpTime) {
        this.completeExecOpTime = completeExecOpTime;
    }

    public void setConfirmUserRealName(String confirmUserRealName) {
        this.confirmUserRealName = confirmUserRealName;
    }

    public void setExecAddress(LocationInfo execAddress) {
        this.execAddress = execAddress;
    }

    public void setExecOpTime(long execOpTime) {
        this.execOpTime = execOpTime;
    }

    public void setExecStatus(String execStatus) {
        this.execStatus = execStatus;
    }

    public void setExecTimeLength(long execTimeLength) {
        this.execTimeLength = execTimeLength;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJoinLocationList(List<LocationInfo> joinLocationList) {
        this.joinLocationList = joinLocationList;
    }

    public void setMileage(long mileage) {
        this.mileage = mileage;
    }

    public void setNotCompletedOpTime(long notCompletedOpTime) {
        this.notCompletedOpTime = notCompletedOpTime;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public void setRelatedCollId(int relatedCollId) {
        this.relatedCollId = relatedCollId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setSubmitAddress(LocationInfo submitAddress) {
        this.submitAddress = submitAddress;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskLocationIds(String taskLocationIds) {
        this.taskLocationIds = taskLocationIds;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public void setUserTelephone(String userTelephone) {
        this.userTelephone = userTelephone;
    }
}
