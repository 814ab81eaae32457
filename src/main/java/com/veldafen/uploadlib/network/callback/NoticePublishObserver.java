/*
 * Handles the reply to a publish request for one stored record. The outcome is written through
 * UploadTask.updateRecordStatus, and then a publish-specific toast is shown.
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
final class NoticePublishObserver extends BaseRequestObserver<Object> {
    /**
     * The task holding record status, and the record the reply belongs to.
     */
    private final UploadTask uploadTask;
    private final CollectRecordBean record;

    NoticePublishObserver(UploadTask uploadTask, CollectRecordBean record) {
        this.uploadTask = uploadTask;
        this.record = record;
    }

    @Override
    public final void showMessage(String msg, boolean isConnection) {
        // The record is marked false first. The fixed publish-failure string is shown for a true
        // isConnection, and msg otherwise.
        uploadTask.updateRecordStatus(record, false);
        if (isConnection) {
            ToastUtils.showShort(context, R.string.publish_fail);
        } else {
            ToastUtils.showShort(context, msg);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        // Marks the record true, then shows the publish-success string.
        uploadTask.updateRecordStatus(record, true);
        ToastUtils.showShort(context, R.string.publish_success);
    }
}
