package com.veldafen.tasklib.data;

import com.veldafen.baselib.data.base.BaseData;

/**
 * One executor of a task: his sub-task, its state and the records of its grab, cancel or
 * not-completed close.
 */
public class TaskPickInfo extends BaseData {
    private int id;
    private String execStatus;
    private String userRealName;
    private String userTelephone;
    private TaskCancelInfo cancelRecord;
    private TaskNotCompleteInfo notCompletedRecord;
    private TaskGrabInfo grabRecord;

    public int getId() {
        return id;
    }

    public String getExecStatus() {
        return execStatus;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public String getUserTelephone() {
        return userTelephone;
    }

    public TaskCancelInfo getCancelRecord() {
        return cancelRecord;
    }

    public TaskNotCompleteInfo getNotCompletedRecord() {
        return notCompletedRecord;
    }

    public TaskGrabInfo getGrabRecord() {
        return grabRecord;
    }
}
