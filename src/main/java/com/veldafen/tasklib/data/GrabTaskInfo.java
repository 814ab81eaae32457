/*
 * Pairs a TaskInfo with a SubTaskInfo in one plain data holder; nothing here checks that the two
 * are related.
 */
package com.veldafen.tasklib.data;

import com.veldafen.baselib.data.base.BaseData;
import com.veldafen.uploadlib.data.TaskInfo;

public class GrabTaskInfo extends BaseData {

    private SubTaskInfo subTask;
    private TaskInfo task;

    public SubTaskInfo getSubTask() {
        return subTask;
    }

    public TaskInfo getTask() {
        return task;
    }

    public void setSubTask(SubTaskInfo subTask) {
        this.subTask = subTask;
    }

    public void setTask(TaskInfo task) {
        this.task = task;
    }

}
