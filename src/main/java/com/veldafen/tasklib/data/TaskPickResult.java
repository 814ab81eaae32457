package com.veldafen.tasklib.data;

import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

/**
 * A page of the executors (sub-tasks) of one task.
 */
public class TaskPickResult extends BaseData {
    private List<TaskPickInfo> subTaskList;

    public List<TaskPickInfo> getSubTaskList() {
        return subTaskList;
    }
}
