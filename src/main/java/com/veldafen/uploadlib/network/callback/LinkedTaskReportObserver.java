/*
 * Handles the reply to a submit request for one stored record. Both outcomes update the record
 * through UploadTask.updateRecordStatus. Only a failure produces a toast.
 */
package com.veldafen.uploadlib.network.callback;

import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ToastUtils;
import com.veldafen.uploadlib.R;

/**
 * class: UploadTask.java
 * 来源于UploadTask的匿名内部类
 *
 * 作用:提交上传callback(成功时不提示)
 * */
final class LinkedTaskReportObserver extends BaseRequestObserver<Object> {
    /**
     * The task that keeps status, and the record being reported.
     */
    private final UploadTask uploadTask;
    private final CollectRecordBean record;

    LinkedTaskReportObserver(UploadTask uploadTask, CollectRecordBean record) {
        this.uploadTask = uploadTask;
        this.record = record;
    }

    @Override
    public final void showMessage(String msg, boolean isConnection) {
        // Status is set to false before the toast. The fixed commit-failure text is shown when
        // isConnection is true, otherwise msg.
        uploadTask.updateRecordStatus(record, false);
        if (isConnection) {
            ToastUtils.showShort(context, R.string.commit_fail);
        } else {
            ToastUtils.showShort(context, msg);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        //成功时只更新记录状态,不提示
        uploadTask.updateRecordStatus(record, true);
    }
}
