/*
 * Handles the reply to a person information upload. Both outcomes update the original record
 * through UploadTask. On success, a positive taskId chains a linked-task report that uses the
 * person id returned by the server. Otherwise a success toast ends the flow.
 */
package com.veldafen.uploadlib.network.callback;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ToastUtils;
import com.veldafen.uploadlib.R;
import com.veldafen.uploadlib.data.TaskReportInfo;

/**
 * class: UploadTask.java
 * 来源于UploadTask的匿名内部类
 *
 * 作用:人员信息采集上传callback(有关联任务时继续上报任务)
 * */
final class PersonSubmitObserver extends BaseRequestObserver<Object> {
    final UploadTask uploadTask;
    final CollectRecordBean record;
    final int taskId;

    PersonSubmitObserver(UploadTask uploadTask, CollectRecordBean record, int taskId) {
        this.uploadTask = uploadTask;
        this.record = record;
        this.taskId = taskId;
    }

    @Override
    public final void showMessage(String msg, boolean isConnection) {
        // The record is marked failed first. The fixed commit-failure string is shown when
        // isConnection is true, and msg otherwise.
        uploadTask.updateRecordStatus(record, false);
        if (isConnection) {
            ToastUtils.showShort(context, R.string.commit_fail);
        } else {
            ToastUtils.showShort(context, msg);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        // The reply is read as carrying the new person id as an Integer.
        BaseResponse<Integer> response = (BaseResponse<Integer>) data;
        uploadTask.updateRecordStatus(record, true);
        // A taskId of 0 or below means there is no linked task. Example: taskId 5 and person id 40
        // give createTaskReportInfo(5, "40", "people-info-collection"). That value is serialized
        // to JSON into a fresh record's attach data and handed to reportTask, without a toast
        // here.
        if (taskId > 0) {
            int personId = response.getData();
            //有关联任务时
            TaskReportInfo taskReportInfo = UploadTask.createTaskReportInfo(taskId, personId + "", "people-info-collection");
            //去上报关联任务
            CollectRecordBean collectRecordBean = new CollectRecordBean();
            collectRecordBean.setAttachData(uploadTask.jsonConverter.toJson(taskReportInfo));
            uploadTask.reportTask(collectRecordBean);
        } else {
            ToastUtils.showShort(context, R.string.commit_success);
        }
    }
}
