/*
 * Holds a subtask's int id and its execution status as a string. TaskInfo nests one of these as
 * its subTask.
 */
package com.veldafen.uploadlib.data;

import com.veldafen.baselib.data.base.BaseData;

/**
 * 子任务（本人执行的任务）
 */
public class TaskSubInfo extends BaseData {

    private int id;
    private String execStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExecStatus() {
        return execStatus;
    }

    public void setExecStatus(String execStatus) {
        this.execStatus = execStatus;
    }
}
