/*
 * Handles the reply to a publish request for one stored record. The outcome is recorded through
 * UploadTask.updateRecordStatus, and then a publish toast reports it.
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
 * 作用:发布上报callback
 * */
final class TaskPublishObserver extends BaseRequestObserver<Object> {
    /**
     * The task that stores status, and the record this callback concerns.
     */
    private final UploadTask uploadTask;
    private final CollectRecordBean record;

    TaskPublishObserver(UploadTask uploadTask, CollectRecordBean record) {
        this.uploadTask = uploadTask;
        this.record = record;
    }

    @Override
    public final void showMessage(String msg, boolean isConnection) {
        // The record is marked false before the toast. A true isConnection shows the fixed
        // publish-failure string; otherwise the passed msg is shown.
        uploadTask.updateRecordStatus(record, false);
        if (isConnection) {
            ToastUtils.showShort(context, R.string.publish_fail);
        } else {
            ToastUtils.showShort(context, msg);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        // Marks success, then shows the publish-success text.
        uploadTask.updateRecordStatus(record, true);
        ToastUtils.showShort(context, R.string.publish_success);
    }
}
