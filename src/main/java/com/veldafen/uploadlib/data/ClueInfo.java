/*
 * Holds one clue record in mutable fields: codes and display names at three type levels, a
 * summary, the place, reporter contact, status, file paths and a sub-task id. Beyond plain
 * accessors, it converts a stored millisecond time into a Date. It also turns the numeric status
 * into text for two viewers, the reporter and whoever handles the clue, and both texts read the
 * same status field.
 */
package com.veldafen.uploadlib.data;

import android.content.Context;
import com.veldafen.baselib.data.base.BaseData;
import com.veldafen.uploadlib.R;
import java.util.Date;

/**
 * 线索信息
 */
public class ClueInfo extends BaseData {

    private int id;
    private String title;
    private String clueCode;
    private String clueBroadType;
    /**
     * Each name field is stored apart from its code, so setClueBroadType, setClueType or
     * setClueMiniType leaves the matching name unchanged.
     */
    private String clueBroadTypeName;
    private String clueType;
    private String clueTypeName;
    private String clueMiniType;
    private String clueMiniTypeName;
    private String summary;
    private String areaName;
    /**
     * Kept as a single string; nothing here parses it into coordinates.
     */
    private String gps;
    private String address;
    /**
     * A preformatted string kept apart from createdTime; setting either one leaves the other
     * unchanged, so the two can disagree.
     */
    private String createTimeStr;
    private String realname;
    private String telephone;
    /**
     * Read by getStatusInReport and getStatusInDispose, where only 0 counts as not handled and any
     * other value counts as handled.
     */
    private int status;
    private String filePaths;
    private int subTaskId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClueCode() {
        return clueCode;
    }

    public void setClueCode(String clueCode) {
        this.clueCode = clueCode;
    }

    public String getClueBroadType() {
        return clueBroadType;
    }

    public void setClueBroadType(String clueBroadType) {
        this.clueBroadType = clueBroadType;
    }

    public String getClueBroadTypeName() {
        return clueBroadTypeName;
    }

    public void setClueBroadTypeName(String clueBroadTypeName) {
        this.clueBroadTypeName = clueBroadTypeName;
    }

    public String getClueType() {
        return clueType;
    }

    public void setClueType(String clueType) {
        this.clueType = clueType;
    }

    public String getClueTypeName() {
        return clueTypeName;
    }

    public void setClueTypeName(String clueTypeName) {
        this.clueTypeName = clueTypeName;
    }

    public String getClueMiniType() {
        return clueMiniType;
    }

    public void setClueMiniType(String clueMiniType) {
        this.clueMiniType = clueMiniType;
    }

    public String getClueMiniTypeName() {
        return clueMiniTypeName;
    }

    public void setClueMiniTypeName(String clueMiniTypeName) {
        this.clueMiniTypeName = clueMiniTypeName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }

    public int getSubTaskId() {
        return subTaskId;
    }

    public void setSubTaskId(int subTaskId) {
        this.subTaskId = subTaskId;
    }

    /**
     * 创建时间（毫秒）
     */
    private long createdTime;

    public Date getCreatedTime() {
        // Builds a new Date from the stored milliseconds on each call, so changing the returned
        // Date does not alter this record; an unset time of 0 gives the start of the epoch.
        return new Date(createdTime);
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * 举报人看到的状态：0 未处理，其余已处理
     */
    public String getStatusInReport(Context context) {
        // Status 0 gives clue_report_status_undo, while status 1, 2 or -1 all give
        // clue_report_status_done; context must be non-null.
        return context.getString(status == 0 ? R.string.clue_report_status_undo : R.string.clue_report_status_done);
    }

    /**
     * 处置人看到的状态：0 待处置，其余已处置
     */
    public String getStatusInDispose(Context context) {
        // Uses the same test as getStatusInReport with the dispose strings, so a record reads as
        // handled to both viewers at once.
        return context.getString(status == 0 ? R.string.clue_dispose_status_undo : R.string.clue_dispose_status_done);
    }
}
