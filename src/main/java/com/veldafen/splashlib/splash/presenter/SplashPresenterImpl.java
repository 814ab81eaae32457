/*
 * Runs the splash screen's startup requests: checkVersion asks the API for version info and login
 * submits credentials. Each request passes through a ResponseTransformer and a BaseObserver, and
 * the observer handle is added to disposables, which the base presenter owns. Results go back
 * through the SplashView callbacks, with null standing for any failure, missing network or empty
 * input.
 */
package com.veldafen.splashlib.splash.presenter;

import android.text.TextUtils;

import com.veldafen.baselib.data.CheckApkUpdateInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseObserver;
import com.veldafen.baselib.utils.NetworkUtils;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.splashlib.splash.contract.SplashContract;

/**
 * <pre>
 *     desc   : 启动页
 * </pre>
 */

public final class SplashPresenterImpl extends SplashContract.SplashPresenter {

    @Override
    public final void login(String userName, String password) {
        // With no network, or with an empty user name or password, no request is made and the view
        // gets null at once.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                BaseObserver observer = baseApiService.login(userName, password)
                        .compose(new ResponseTransformer<>())
                        .subscribeWith(new BaseObserver(this) {
                            @Override
                            public final void showMessage(String message, boolean needLogout) {
                                // The error message is dropped, so the view learns of failure only
                                // through the null argument.
                                view.onLoginResult(null);
                            }

                            @Override
                            public final void onSuccess(Object result) {
                                BaseResponse userInfoBaseResponse = (BaseResponse) result;
                                view.onLoginResult(userInfoBaseResponse);
                            }
                        });
                disposables.add(observer);
            } else {
                view.onLoginResult(null);
            }
        } else {
            view.onLoginResult(null);
        }
    }

    @Override
    public final void checkVersion() {
        // The view is checked before each call because the response may arrive after the view has
        // detached.
        if (isViewAttached()) {
            view.showLoading();
        }
        BaseObserver observer = baseApiService.checkAppVersion("1")
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseObserver(this) {
                    @Override
                    public final void showMessage(String message, boolean needLogout) {
                        if (isViewAttached()) {
                            view.onVersionChecked(null);
                        }
                    }

                    @Override
                    public final void onSuccess(Object response) {
                        BaseResponse result = (BaseResponse) response;
                        if (isViewAttached()) {
                            // The payload is cast to CheckApkUpdateInfo, so any other data type in
                            // the response would throw ClassCastException here.
                            view.onVersionChecked((CheckApkUpdateInfo) result.getData());
                        }
                    }
                });
        disposables.add(observer);
    }
}
