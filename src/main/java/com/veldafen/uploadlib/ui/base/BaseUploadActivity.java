/*
 * Base form screen that stores a record, shows the upload dialog and starts UploadService, then
 * answers the record events that come back. uploadRecord keeps the record in collectRecordBean,
 * and isRecordUploaded matches later events against its id, so uploadRecord must run before any
 * match can succeed. The permission helpers wrap the base class's requests and forward their
 * results to hooks that subclasses override.
 */
package com.veldafen.uploadlib.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.uploadlib.dialog.UploadDialog;
import com.veldafen.uploadlib.service.UploadService;

/**
 * 表单页的基类：把表单生成的记录存入本地表并交给后台上传，显示上传进度；
 * 子类在收到CollectRecordEvent时用isRecordUploaded判断本页的记录是否已提交成功。
 */
public abstract class BaseUploadActivity<V extends MvpView, P extends BasePresenter<V>> extends BaseActivity<V, P> {

    public DaoHelper daoHelper;

    /**
     * 本页正在上传（或从草稿打开）的记录
     */
    public CollectRecordBean collectRecordBean;

    /**
     * 上传进度对话框
     */
    public UploadDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        daoHelper = DaoHelper.getInstance(this);
    }

    public void initData() {
    }

    /**
     * 上传记录：存入本地表（草稿转为普通记录），显示进度并启动后台上传；表单校验未通过时记录为null，什么也不做
     */
    public void uploadRecord(CollectRecordBean record) {
        if (record == null) return;
        collectRecordBean = record;
        // Roles are stored as the RecordRole constant minus one, here and in CacheActivity; a
        // draft becomes a normal record before it is saved.
        if (record.getRecordRole() == CollectRecordBean.RecordRole.CACHE - 1) {
            record.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
        }
        // State 6 with progress zero matches what CacheActivity writes before starting the
        // service; the record is saved before the service is started.
        record.setUploadReportState(6);
        record.setCurrentSize(0);
        daoHelper.saveRecord(record);
        dialog = new UploadDialog(this, record);
        // The dialog's listener is bound to onReset, so subclasses clear or close the form by
        // overriding that method.
        dialog.listener = this::onReset;
        dialog.show();
        startUpload();
    }

    /**
     * 启动后台上传服务，上传所有等待中的记录
     */
    public void startUpload() {
        startService(new Intent(this, UploadService.class));
    }

    /**
     * 删除草稿并关闭详情页
     */
    public void deleteRecord(CollectRecordBean record) {
        if (record == null) return;
        daoHelper.deleteRecord(record);
        finish();
    }

    /**
     * 事件中的记录是否为本页上传的记录，且已提交成功
     */
    public boolean isRecordUploaded(CollectRecordEvent event) {
        if (event == null || event.record == null || collectRecordBean == null
                || collectRecordBean.getId() == null || !collectRecordBean.getId().equals(event.record.getId())) {
            return false;
        }
        // 4 is the success state stored by UploadTask.updateRecordStatus; onUploadFinished runs on
        // every matching event that carries it.
        boolean uploaded = event.record.getUploadReportState() == 4;
        if (uploaded) {
            onUploadFinished();
        }
        return uploaded;
    }

    /**
     * 上传转入后台运行后调用：表单页清空或关闭
     */
    public void onReset() {
    }

    /**
     * 本页记录提交成功后调用
     */
    public void onUploadFinished() {
    }

    /**
     * 上传过程中的提示
     */
    public void handleTextEvent(TextEvent event) {
        if (event != null && !TextUtils.isEmpty(event.text)) {
            showToast(event.text);
        }
    }

    public void showTips(String[] tips) {
        if (tips != null && tips.length > 0) {
            // Only the first tip is shown.
            showToast(tips[0]);
        }
    }

    public void showTip(int res) {
        showToast(res);
    }

    public boolean checkCameraPermission() {
        return requestCameraPermission();
    }

    public boolean checkStoragePermission() {
        return requestStoragePermission();
    }

    public boolean checkRecordPermission() {
        return requestAudioPermission();
    }

    /**
     * 录音报警所需：录音、存储、定位
     */
    public boolean checkPermissions() {
        // The && chain stops at the first request that returns false, so later permissions are not
        // asked for in that call.
        return requestAudioPermission() && requestStoragePermission() && requestLocationPermission();
    }

    /**
     * 选取相册图片所需的存储权限
     */
    public boolean requestPermissions() {
        return requestStoragePermission();
    }

    /**
     * 任一权限请求的结果
     */
    public void onPermissionResult(boolean granted) {
    }

    public void onRecordPermissionResult(boolean granted) {
    }

    /**
     * 定位权限的结果；录音报警在此开始定位和录音
     */
    public void onLocationReady(boolean ready) {
    }

    @Override
    protected void onLocationPermissionResult(boolean result) {
        onLocationReady(result);
    }

    /**
     * 退出前的确认；默认直接关闭
     */
    public void showExitConfirm() {
        finish();
    }

    @Override
    protected void onAudioPermissionResult(boolean result) {
        onRecordPermissionResult(result);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted only when at least one result came back and every result is PERMISSION_GRANTED;
        // an empty array gives false.
        boolean granted = grantResults != null && grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
        onPermissionResult(granted);
    }
}
