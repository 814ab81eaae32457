/*
 * Handles the reply to a clue upload. Both outcomes update the original record through UploadTask.
 * On success, a positive taskId chains a linked-task report built from the clue id in the reply.
 * Without a linked task a success toast ends the flow.
 */
package com.veldafen.uploadlib.network.callback;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ToastUtils;
import com.veldafen.uploadlib.R;
import com.veldafen.uploadlib.data.ClueIdInfo;
import com.veldafen.uploadlib.data.TaskReportInfo;

/**
 * class: UploadTask.java
 * 来源于UploadTask的匿名内部类
 *
 * 作用:线索上报callback(有关联任务时继续上报任务)
 * */
final class ClueSubmitObserver extends BaseRequestObserver<Object> {
    final UploadTask uploadTask;
    final CollectRecordBean record;
    final int taskId;

    ClueSubmitObserver(UploadTask uploadTask, CollectRecordBean record, int taskId) {
        this.uploadTask = uploadTask;
        this.record = record;
        this.taskId = taskId;
    }

    @Override
    public final void showMessage(String msg, boolean isConnection) {
        // The record is marked failed first. The fixed commit-failure string is shown for a true
        // isConnection, and msg otherwise.
        uploadTask.updateRecordStatus(record, false);
        if (isConnection) {
            ToastUtils.showShort(context, R.string.commit_fail);
        } else {
            ToastUtils.showShort(context, msg);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        // The reply's data is read as a ClueIdInfo, which holds the id of the created clue.
        BaseResponse<ClueIdInfo> response = (BaseResponse<ClueIdInfo>) data;
        uploadTask.updateRecordStatus(record, true);
        // A taskId of 0 or below skips the linked report. Example: taskId 3 and clue id 21 give
        // createTaskReportInfo(3, "21", "clue"). That value is serialized to JSON into a new
        // record's attach data and passed to reportTask, with no toast shown here.
        if (taskId > 0) {
            int clueId = response.getData().getClue_id();
            //有关联任务时
            TaskReportInfo taskReportInfo = UploadTask.createTaskReportInfo(taskId, clueId + "", "clue");
            //去上报关联任务
            CollectRecordBean collectRecordBean = new CollectRecordBean();
            collectRecordBean.setAttachData(uploadTask.jsonConverter.toJson(taskReportInfo));
            uploadTask.reportTask(collectRecordBean);
        } else {
            ToastUtils.showShort(context, R.string.commit_success);
        }
    }
}
