/*
 * Loads one registered user by id, showing the view's loading state during the request and passing
 * the outcome to showRegisterUser.
 */
package com.veldafen.registerchecklib.registercheck.presenter;

import com.veldafen.baselib.data.RegisterUserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.registerchecklib.registercheck.contract.RegisterUserDetailContract;

public final class RegisterUserDetailPresenterImpl extends RegisterUserDetailContract.RegisterUserDetailPresenter {

    @Override
    public void loadRegisterUser(String userId) {
        view.showLoading();

        BaseRequestObserver observer = apiService.getRegisterUser(userId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<RegisterUserInfo>>(this) {

                    @Override
                    public void onSuccess(BaseResponse<RegisterUserInfo> response) {
                        view.hideLoading();
                        // response.getData() is handed to the view exactly as received.
                        view.showRegisterUser(response.getData());
                    }

                    @Override
                    public void showMessage(String msg, boolean onlyLogOut) {
                        view.hideLoading();
                        // On failure the view still gets a showRegisterUser call, with null, so it
                        // must treat null as no user loaded.
                        view.showRegisterUser(null);
                    }
                });
        disposables.add(observer);
    }
}
