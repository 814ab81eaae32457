/*
 * Handles the reply to a submit request for one stored record. Each outcome updates the record
 * through UploadTask.updateRecordStatus before a toast reports the result.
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
 * 作用:提交上传callback
 * */
final class OneKeyAlarmObserver extends BaseRequestObserver<Object> {
    /**
     * The task that records status, and the record this callback belongs to.
     */
    final UploadTask uploadTask;
    final CollectRecordBean record;

    OneKeyAlarmObserver(UploadTask uploadTask, CollectRecordBean record) {
        this.uploadTask = uploadTask;
        this.record = record;
    }

    @Override
    public final void showMessage(String msg, boolean isConnection) {
        // Status goes to false before the toast. A true isConnection shows the fixed
        // commit-failure text; otherwise the passed msg is shown.
        uploadTask.updateRecordStatus(record, false);
        if (isConnection) {
            ToastUtils.showShort(context, R.string.commit_fail);
        } else {
            ToastUtils.showShort(context, msg);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        // Success stores true, then shows the commit-success text.
        uploadTask.updateRecordStatus(record, true);
        ToastUtils.showShort(context, R.string.commit_success);
    }
}
