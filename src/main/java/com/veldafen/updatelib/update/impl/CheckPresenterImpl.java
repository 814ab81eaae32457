/*
 * Asks the API service for the app's version info and hands the unwrapped result to the attached
 * view. The request runs through ResponseTransformer and a BaseRequestObserver bound to this
 * presenter. The resulting subscription goes into the shared disposables. Each view call first
 * checks isViewAttached, so a detached view receives nothing.
 */
package com.veldafen.updatelib.update.impl;

import com.veldafen.baselib.data.CheckApkUpdateInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.updatelib.update.contract.UpdateCheckContract;

/**
 * 检查APP升级实现
 */

public final class CheckPresenterImpl extends UpdateCheckContract.CheckPresenter {

    @Override
    public void checkUpdate() {
        if (this.isViewAttached()) {
            this.view.showLoading();
        }
        // The request's "1" argument is passed as given. subscribeWith returns the observer
        // itself, which is why it can be stored as the disposable.
        BaseRequestObserver<BaseResponse<CheckApkUpdateInfo>> disposable = this.baseApiService.checkAppVersion("1")
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<CheckApkUpdateInfo>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<CheckApkUpdateInfo> response) {
                        if (CheckPresenterImpl.this.isViewAttached()) {
                            CheckPresenterImpl.this.view.showUpdateInfo(response.getData());
                        }
                    }

                    // The message callback is overridden to send null to showUpdateInfo and drop
                    // the text, so the view must treat null as "no update info".
                    @Override
                    public void showMessage(String msg, boolean isHandlerAll) {
                        if (CheckPresenterImpl.this.isViewAttached()) {
                            CheckPresenterImpl.this.view.showUpdateInfo(null);
                        }
                    }
                });
        // Adding it to disposables lets the presenter dispose the in-flight request along with its
        // other subscriptions.
        disposables.add(disposable);
    }
}
