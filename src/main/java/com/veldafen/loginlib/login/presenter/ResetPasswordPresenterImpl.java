/*
 * Resets a password with an SMS code, following the same steps as activation. sendCode texts a
 * type-3 code through SendCodePresenterImpl.send. resetPassword validates with PasswordForm, posts
 * the phone, code and password, and reports true or false to the view after hiding the loading.
 */
package com.veldafen.loginlib.login.presenter;

import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.login.contract.ResetPasswordContract;

import java.util.Map;

/**
 * 找回（重置）密码
 */
public final class ResetPasswordPresenterImpl extends ResetPasswordContract.ResetPasswordPresenter {

    /**
     * This code type is sent to getCode for a password reset; the other flows send 0, 1 and 2.
     */
    static final int CODE_TYPE_RESET_PASSWORD = 3;

    @Override
    public void sendCode(String phone) {
        compositeDisposable.add(SendCodePresenterImpl.send(this, loginApiService, phone, CODE_TYPE_RESET_PASSWORD));
    }

    @Override
    public void resetPassword(String phone, String code, String password, String confirmPassword) {
        Map<String, Object> params = PasswordForm.check(view, phone, code, password, confirmPassword);
        // A null map means a toast already explains the problem and no loading was started, so
        // returning leaves the view as it was.
        if (params == null) {
            return;
        }
        view.showLoading();
        BaseRequestObserver observer = loginApiService.resetPassword(params)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String msg, boolean show) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.onResetPasswordResult(false);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // The success toast is shown here before the result; the failure path
                            // shows no toast of its own.
                            view.showToast(R.string.reset_password_success);
                            view.onResetPasswordResult(true);
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

    @Override
    public void initData() {
    }
}
