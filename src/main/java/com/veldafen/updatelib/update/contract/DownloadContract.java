/*
 * Contract between the update-file download screen and its presenter. The presenter starts or
 * cancels a download into a given path, and the view receives progress, failure or the saved
 * file's path.
 */
package com.veldafen.updatelib.update.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.updatelib.presenter.UpdatePresenter;

/**
 * 下载APP 更新文件Contract
 */

public interface DownloadContract {

    interface DownloadView extends MvpView {

        void onProgress(final long progress, final long total);

        void onFailure();

        void onSuccess(String filePath);
    }

    abstract class DownloadPresenter extends UpdatePresenter<DownloadContract.DownloadView> {
        public abstract void download(String savePath);
        public abstract void cancel();
    }
}
