/*
 * Carries how long a sub-task has been executing and its execution status, as a plain data holder
 * with no parcel support.
 */
package com.veldafen.tasklib.data;

import com.veldafen.baselib.data.base.BaseData;

public class ExecuteTimeInfo extends BaseData {

    private long execUsedTime;
    private String subTaskExecStatus;
    public long getExecUsedTime() {
        return execUsedTime;
    }

    public String getSubTaskExecStatus() {
        return subTaskExecStatus;
    }

    public void setExecUsedTime(long execUsedTime) {
        this.execUsedTime = execUsedTime;
    }

    public void setSubTaskExecStatus(String subTaskExecStatus) {
        this.subTaskExecStatus = subTaskExecStatus;
    }
}
