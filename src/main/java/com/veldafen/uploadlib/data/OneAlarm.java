/*
 * Describes a one-key alarm record held entirely as strings, including the time and the
 * coordinates locX and locY. Whatever number or time format the caller supplies is kept as given,
 * because nothing here parses or checks it.
 */
package com.veldafen.uploadlib.data;

import com.veldafen.baselib.data.base.BaseData;

/**
 * 一键报警
 */
public class OneAlarm extends BaseData {

    private String type;
    private String content;
    /**
     * Stored as text, unlike the long timestamps used by PersonCollectInfo and TaskInfo in this
     * package.
     */
    private String time;
    private String crimeAddress;
    private String locationAddress;
    /**
     * Coordinates are strings and are never converted here, so a malformed value passes through
     * unchanged.
     */
    private String locX;
    private String locY;
    /**
     * One string for all file paths. It is never split here, so how several paths are joined is up
     * to whoever sets it.
     */
    private String filePaths;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCrimeAddress() {
        return crimeAddress;
    }

    public void setCrimeAddress(String crimeAddress) {
        this.crimeAddress = crimeAddress;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getLocX() {
        return locX;
    }

    public void setLocX(String locX) {
        this.locX = locX;
    }

    public String getLocY() {
        return locY;
    }

    public void setLocY(String locY) {
        this.locY = locY;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }
}
