/*
 * Handles the reply to a registration upload for one stored record. The outcome is written back
 * through UploadTask.updateRecordStatus, and then a registration toast is shown.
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
 * 作用:登记上传callback
 * */
final class RegisterObserver extends BaseRequestObserver<Object> {
    /**
     * The task that keeps status, and the record this reply concerns.
     */
    private final UploadTask uploadTask;
    private final CollectRecordBean record;

    RegisterObserver(UploadTask uploadTask, CollectRecordBean record) {
        this.uploadTask = uploadTask;
        this.record = record;
    }

    @Override
    public final void showMessage(String msg, boolean isConnection) {
        // Status is set to false first. With isConnection true the fixed registration-failure
        // string is shown, otherwise msg as passed.
        uploadTask.updateRecordStatus(record, false);
        if (isConnection) {
            ToastUtils.showShort(context, R.string.register_fail);
        } else {
            ToastUtils.showShort(context, msg);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        // Success stores true, then shows the registration-success string.
        uploadTask.updateRecordStatus(record, true);
        ToastUtils.showShort(context, R.string.register_success);
    }
}
