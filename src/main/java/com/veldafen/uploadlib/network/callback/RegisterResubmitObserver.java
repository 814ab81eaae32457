/*
 * Handles the reply to a request that resubmits registration information for one stored record.
 * Status is updated through UploadTask.updateRecordStatus, and then a toast specific to the
 * resubmission is shown.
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
 * 作用:重新提交登记信息callback
 * */
final class RegisterResubmitObserver extends BaseRequestObserver<Object> {
    /**
     * The task holding status bookkeeping, and the record the reply refers to.
     */
    private final UploadTask uploadTask;
    private final CollectRecordBean record;

    RegisterResubmitObserver(UploadTask uploadTask, CollectRecordBean record) {
        this.uploadTask = uploadTask;
        this.record = record;
    }

    @Override
    public final void showMessage(String msg, boolean isConnection) {
        // The record is marked false before the toast. A true isConnection shows the fixed
        // resubmit-failure text; otherwise msg is shown.
        uploadTask.updateRecordStatus(record, false);
        if (isConnection) {
            ToastUtils.showShort(context, R.string.register_reset_info_fail);
        } else {
            ToastUtils.showShort(context, msg);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        // Marks the record true, then shows the resubmit-success text.
        uploadTask.updateRecordStatus(record, true);
        ToastUtils.showShort(context, R.string.register_reset_info_success);
    }
}
