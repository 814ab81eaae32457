/*
 * Handles the reply to a submit request for one stored record. The outcome is written back through
 * UploadTask.updateRecordStatus, and then a toast reports it.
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
final class ClueDispatchObserver extends BaseRequestObserver<Object> {
    /**
     * The task that keeps record status, and the record this reply belongs to.
     */
    private final UploadTask uploadTask;
    private final CollectRecordBean record;

    ClueDispatchObserver(UploadTask uploadTask, CollectRecordBean record) {
        this.uploadTask = uploadTask;
        this.record = record;
    }

    @Override
    public final void showMessage(String msg, boolean isConnection) {
        // Status is set to false before the toast. The fixed commit-failure text is shown when
        // isConnection is true, otherwise msg as given.
        uploadTask.updateRecordStatus(record, false);
        if (isConnection) {
            ToastUtils.showShort(context, R.string.commit_fail);
        } else {
            ToastUtils.showShort(context, msg);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        // Success sets the status to true, then shows the fixed commit-success text.
        uploadTask.updateRecordStatus(record, true);
        ToastUtils.showShort(context, R.string.commit_success);
    }
}
