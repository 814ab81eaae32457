/*
 * Groups a TaskInfo, a SubTaskInfo and an Achievement in one object; each is null until set, and
 * getters return the stored references.
 */
package com.veldafen.tasklib.data;

import com.veldafen.baselib.data.base.BaseData;
import com.veldafen.uploadlib.data.TaskInfo;

public class TaskMainInfo extends BaseData {

    private TaskInfo task;
    private SubTaskInfo subTask;
    /**
     * The three parts are independent; setting one leaves the others unchanged.
     */
    private Achievement achievement;

    public Achievement getAchievement() {
        return achievement;
    }

    public SubTaskInfo getSubTask() {
        return subTask;
    }

    public TaskInfo getTask() {
        return task;
    }

    public void setAchievement(Achievement achievement) {
        this.achievement = achievement;
    }

    public void setSubTask(SubTaskInfo subTask) {
        this.subTask = subTask;
    }

    public void setTask(TaskInfo task) {
        this.task = task;
    }
}
