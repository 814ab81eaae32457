/*
 * Holds one page of task results: a DailyTaskInfo list, a TaskInfo list and the page number, each
 * passed through plain getters and setters.
 */
package com.veldafen.tasklib.data;

import com.veldafen.baselib.data.base.BaseData;
import com.veldafen.uploadlib.data.TaskInfo;

import java.util.List;

/**
 * 任务列表信息实体类
 */
public class TaskListInfo extends BaseData {
    private List<DailyTaskInfo> subTaskList;
    private List<TaskInfo> taskList;
    /**
     * Reads 0 when the source gives no page number; the class does not validate it.
     */
    private int pageNo;

    public int getPageNo() {
        return pageNo;
    }

    public List<DailyTaskInfo> getSubTaskList() {
        return subTaskList;
    }

    public List<TaskInfo> getTaskList() {
        return taskList;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSubTaskList(List<DailyTaskInfo> subTaskList) {
        this.subTaskList = subTaskList;
    }

    public void setTaskList(List<TaskInfo> taskList) {
        this.taskList = taskList;
    }
}
