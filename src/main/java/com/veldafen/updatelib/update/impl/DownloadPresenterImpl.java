package com.veldafen.updatelib.update.impl;

import b.a.d.e;

import com.veldafen.baselib.network.observer.DownloadObserver;
import com.veldafen.updatelib.update.contract.DownloadContract;

import java.io.File;

import okhttp3.ad;

/**
 * 下载APP升级文件实现
 */

public final class DownloadPresenterImpl extends DownloadContract.DownloadPresenter {

    /**
     * One observer per presenter: every download call and cancel share it and its state field.
     * Callbacks check attachment because the view can detach mid-download.
     */
    DownloadObserver<File> downloadCallback = new DownloadObserver<File>() {

        @Override
        public void onProgress(final long progress, final long total) {
            if (isViewAttached()) {
                DownloadPresenterImpl.this.view.onProgress(progress, total);
            }
        }

        @Override
        public void onFailed() {
            if (isViewAttached()) {
                DownloadPresenterImpl.this.view.onFailure();
            }
        }

        @Override
        public void onSuccess(File file) {
            if (isViewAttached()) {
                DownloadPresenterImpl.this.view.onSuccess(file.getPath());
            }
        }

    };

    @Override
    public void download(final String savePath) {
        updateApiService.downloadApkFile("version/getLatestFileId")
                .b(b.a.h.a_2.b())
                .a(b.a.h.a_2.b())
                .a(b.a.h.a_2.a())
                .b(new e<ad, File>() {
                    @Override
                    public File a(ad responseBody) {
                        // The response body is written to savePath here, before the success
                        // callback receives the file.
                        return downloadCallback.saveToFile(responseBody, savePath);
                    }
                }).a(b.a.a.b.a_2.a())
                .a(downloadCallback);
    }

    @Override
    public void cancel() {
        if (this.downloadCallback != null) {
            // Cancelling only changes the observer's state; the request itself is not disposed
            // here.
            this.downloadCallback.state = DownloadObserver.STATE_CANCELLED;
        }
    }
}
