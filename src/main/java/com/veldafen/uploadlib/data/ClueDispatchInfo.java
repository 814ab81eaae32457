/*
 * Mutable holder for a clue dispatch: the clue id, a remark, organisation codes and file paths,
 * each a plain getter and setter pair that stores its value unchecked.
 */
package com.veldafen.uploadlib.data;

import com.veldafen.baselib.data.base.BaseData;

/**
 * 线索分派
 */
public class ClueDispatchInfo extends BaseData {

    private int clueId;
    private String remark;
    /**
     * A single string that nothing here splits or checks, so its format is set by whoever fills
     * it.
     */
    private String orgCodes;
    private String filePaths;

    public int getClueId() {
        return clueId;
    }

    public void setClueId(int clueId) {
        this.clueId = clueId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrgCodes() {
        return orgCodes;
    }

    public void setOrgCodes(String orgCodes) {
        this.orgCodes = orgCodes;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }
}
