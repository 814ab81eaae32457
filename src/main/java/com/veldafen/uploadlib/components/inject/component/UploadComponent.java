package com.veldafen.uploadlib.components.inject.component;

import com.veldafen.uploadlib.network.callback.FormUpload;
import com.veldafen.uploadlib.network.callback.UploadManager;
import com.veldafen.uploadlib.service.UploadService;
import com.veldafen.uploadlib.ui.cache.CacheActivity;
import com.veldafen.uploadlib.dialog.UploadDialog;

/***
 * 注入
 */
public interface UploadComponent {
    /**
     * inject UploadDialog
     *
     * @param uploadDialog
     */
    void inject(UploadDialog uploadDialog);

    /**
     * inject FormUpload
     * @param formUpload
     */
    void inject(FormUpload formUpload);
    /**
     * inject UploadManager
     * @param uploadManager
     */
    void inject(UploadManager uploadManager);

    /**
     * inject UploadService
     * @param uploadService
     */
    void inject(UploadService uploadService);

    /**
     * inject CacheActivity
     * @param cacheActivity
     */
    void inject(CacheActivity cacheActivity);
}
