/*
 * Activates an account with an SMS code. sendCode texts a type-2 code through the shared sender in
 * SendCodePresenterImpl. activate validates the form with PasswordForm, posts the returned fields,
 * and reports true or false to the view after hiding the loading. Both requests go into
 * compositeDisposable alongside the presenter's other requests.
 */
package com.veldafen.loginlib.login.presenter;


import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.login.contract.ActivateContract;

import java.util.Map;

/**
 * 激活账号
 */
public final class ActivatePresenterImpl extends ActivateContract.ActivatePresenter {

    /**
     * This code type is sent to getCode for activation; registration, login and reset send 0, 1
     * and 3 through the same call.
     */
    static final int CODE_TYPE_ACTIVATE = 2;

    @Override
    public void sendCode(String phone) {
        compositeDisposable.add(SendCodePresenterImpl.send(this, loginApiService, phone, CODE_TYPE_ACTIVATE));
    }

    @Override
    public void activate(String phone, String code, String password, String confirmPassword) {
        Map<String, Object> params = PasswordForm.check(view, phone, code, password, confirmPassword);
        // On null, PasswordForm has already shown a toast for the first broken rule, and no
        // loading has been started, so the method just returns.
        if (params == null) {
            return;
        }
        view.showLoading();
        BaseRequestObserver observer = loginApiService.activateAccount(params)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String msg, boolean show) {
                        // This is the failure path: it hides the loading started above and reports
                        // false; no toast of its own is shown here.
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.onActivateResult(false);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showToast(R.string.activate_success);
                            view.onActivateResult(true);
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

    @Override
    public void initData() {
    }
}
