/*
 * Downloads the update file, writes it to a caller-given path and reports progress and the result
 * to the view. One FileDownloadCallback field does two jobs: its saveToFile writes the body, and
 * it also subscribes to the stream. Its callbacks reach the view only while one is attached.
 * cancel acts only on that shared callback's state flag.
 */
package com.veldafen.updatelib.update.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.veldafen.baselib.network.observer.FileDownloadCallback;
import com.veldafen.updatelib.update.contract.DownloadContract;

import java.io.File;

import okhttp3.ResponseBody;

/**
 * 下载APP升级文件实现
 */

public final class DownloadPresenterImpl extends DownloadContract.DownloadPresenter {

    /**
     * This single instance is reused by every download call, and cancel changes its state.
     */
    FileDownloadCallback<File> downloadCallback = new FileDownloadCallback<File>() {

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
        // Scheduling: the request is subscribed on io. The last observeOn before map is
        // computation, so saveToFile runs there. Results are then delivered on the main thread,
        // where the view callbacks are safe.
        updateApiService.downloadApkFile("version/getLatestFileId")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) {
                        return downloadCallback.saveToFile(responseBody, savePath);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadCallback);
    }

    /**
     * This only marks the shared callback as cancelled. The subscription made in download is not
     * kept or disposed here.
     */
    @Override
    public void cancel() {
        if (this.downloadCallback != null) {
            this.downloadCallback.state = FileDownloadCallback.STATE_CANCELLED;
        }
    }
}
