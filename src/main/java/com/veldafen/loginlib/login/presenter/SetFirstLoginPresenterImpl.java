/*
 * Tells the server that the first login is done: markFirstLogin posts setFirstLogin and ignores
 * both outcomes, so the view is never told.
 */
package com.veldafen.loginlib.login.presenter;

import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.loginlib.login.contract.SetFirstLoginContract;

/**
 * 审核结果：标记已完成首次登录
 */
public final class SetFirstLoginPresenterImpl extends SetFirstLoginContract.SetFirstLoginPresenter {

    @Override
    public void markFirstLogin() {
        BaseRequestObserver observer = loginApiService.setFirstLogin()
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    // Both callbacks are empty: nothing is shown on failure or success, and no
                    // loading was started that would need hiding.
                    @Override
                    public void showMessage(String msg, boolean show) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                    }
                });
        compositeDisposable.add(observer);
    }

    @Override
    public void initData() {
    }
}
