/*
 * Describes one task report: the subtask it belongs to, where it was made, a content object,
 * attached file paths and submission options. Position is held both as lat/lon doubles and as an
 * address string, and nothing here checks that they agree.
 */
package com.veldafen.uploadlib.data;

import com.veldafen.baselib.data.base.BaseData;

/**
 * 任务上报
 */
public class TaskReportInfo extends BaseData {

    private int subTaskId;
    private double lat;
    private double lon;
    private String address;
    /**
     * A nested TaskReportContentInfo rather than a plain string. It is null until set, so readers
     * must check it before calling getContent.
     */
    private TaskReportContentInfo achievement;
    /**
     * Spelled filepaths in lower case, unlike filePaths in other classes of this package, and its
     * accessors keep that spelling.
     */
    private String filepaths;
    /**
     * A long that defaults to 0, with no unit fixed here.
     */
    private long mileage;
    /**
     * Defaults to false when never set; its getter uses the is-prefix form, isDirectSubmit.
     */
    private boolean directSubmit;
    private String targetId;
    private String type;

    public int getSubTaskId() {
        return subTaskId;
    }

    public void setSubTaskId(int subTaskId) {
        this.subTaskId = subTaskId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public TaskReportContentInfo getAchievement() {
        return achievement;
    }

    public void setAchievement(TaskReportContentInfo achievement) {
        this.achievement = achievement;
    }

    public String getFilepaths() {
        return filepaths;
    }

    public void setFilepaths(String filepaths) {
        this.filepaths = filepaths;
    }

    public long getMileage() {
        return mileage;
    }

    public void setMileage(long mileage) {
        this.mileage = mileage;
    }

    public boolean isDirectSubmit() {
        return directSubmit;
    }

    public void setDirectSubmit(boolean directSubmit) {
        this.directSubmit = directSubmit;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
