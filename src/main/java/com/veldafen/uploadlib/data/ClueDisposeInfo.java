/*
 * Mutable holder for checking a clue: the clue id, a result, three clue-type strings, a remark and
 * file paths, stored through plain getters and setters with no checks.
 */
package com.veldafen.uploadlib.data;

import com.veldafen.baselib.data.base.BaseData;

/**
 * 线索核查
 */
public class ClueDisposeInfo extends BaseData {

    /**
     * Stays 0 until setClueId is called, so an unset id looks the same as a clue numbered 0.
     */
    private int clueId;
    private String result;
    /**
     * The broad type, type and child type are set independently, and nothing here checks that a
     * child type belongs to its type or the type to its broad type.
     */
    private String clueBroadType;
    private String clueType;
    private String clueChildType;
    private String remark;
    private String filePaths;

    public int getClueId() {
        return clueId;
    }

    public void setClueId(int clueId) {
        this.clueId = clueId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getClueBroadType() {
        return clueBroadType;
    }

    public void setClueBroadType(String clueBroadType) {
        this.clueBroadType = clueBroadType;
    }

    public String getClueType() {
        return clueType;
    }

    public void setClueType(String clueType) {
        this.clueType = clueType;
    }

    public String getClueChildType() {
        return clueChildType;
    }

    public void setClueChildType(String clueChildType) {
        this.clueChildType = clueChildType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }
}
