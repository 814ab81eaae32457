/*
 * Handles the reply to a submit request for one stored record. Status is written back through
 * UploadTask.updateRecordStatus, and the user then sees a toast for the outcome.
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
final class ClueFeedbackObserver extends BaseRequestObserver<Object> {
    /**
     * The task holding status bookkeeping, and the record the reply refers to.
     */
    private final UploadTask uploadTask;
    private final CollectRecordBean record;

    ClueFeedbackObserver(UploadTask uploadTask, CollectRecordBean record) {
        this.uploadTask = uploadTask;
        this.record = record;
    }

    @Override
    public final void showMessage(String msg, boolean isConnection) {
        // Status goes to false before the toast. The fixed commit-failure text is shown when
        // isConnection is true, otherwise the passed msg.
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
