/*
 * Handles both login forms and the login SMS code. login checks the username and password, then
 * calls baseApiService.login. loginBySms checks the phone and code, then calls
 * loginApiService.loginSms. sendCode asks for a type-1 code while the given button is disabled.
 * Input problems end in a toast before any request is made, and request outcomes reach the view
 * only while it is attached. initData fires a confirmPhone request whose outcome is ignored.
 */
package com.veldafen.loginlib.login.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.PhoneUtils;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.login.contract.LoginContract;

/**
 * 账号密码登录、短信验证码登录
 */
public final class LoginPresenterImpl extends LoginContract.LoginPresenter {

    /**
     * Type of the SMS code sent for a login.
     */
    static final int CODE_TYPE_LOGIN = 1;

    @Override
    public void login(final String username, final String password) {
        // The checks run in order and stop at the first empty field, so only one toast shows; for
        // example, with both fields empty only username_hint appears.
        if (TextUtils.isEmpty(username)) {
            view.showToast(R.string.username_hint);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showToast(R.string.confirm_password_hint);
            return;
        }
        // Loading starts only after validation passes, so a rejected form never leaves the loading
        // shown.
        view.showLoading();
        BaseRequestObserver observer = baseApiService.login(username, password)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String msg, boolean show) {
                        // On failure the loading is hidden but no login callback is made, so the
                        // view receives onLoginSuccess only when the login succeeds.
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // This cast is unchecked: whatever ResponseTransformer emits is
                            // treated as BaseResponse<UserInfo>, together with the username and
                            // password exactly as typed.
                            view.onLoginSuccess((BaseResponse<UserInfo>) o, username, password);
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

    @Override
    public void loginBySms(final String phone, String code) {
        // The phone must pass PhoneUtils.isPhoneNumber before the code is checked, so a bad phone
        // shows phone_error_tip even when the code is also empty.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            view.showToast(R.string.phone_error_tip);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.showToast(R.string.code_hint);
            return;
        }
        view.showLoading();
        BaseRequestObserver observer = loginApiService.loginSms(phone, code)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String msg, boolean show) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // An SMS login keeps no password: the view treats it as a quick login.
                            view.onLoginSuccess((BaseResponse<UserInfo>) o, phone, "");
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

    @Override
    public void sendCode(String phone, final TextView codeButton) {
        // The check returns before the button is disabled, so an invalid phone leaves the button
        // usable.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            view.showToast(R.string.phone_error_tip);
            return;
        }
        // Off while the request runs; onCodeSent turns it on again or starts the countdown.
        codeButton.setEnabled(false);
        // Type 1 marks a login code; the register, activate and reset presenters send 0, 2 and 3
        // through the same getCode call.
        BaseRequestObserver observer = loginApiService.getCode(phone, CODE_TYPE_LOGIN)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String msg, boolean show) {
                        if (isViewAttached()) {
                            view.onCodeSent(false);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (isViewAttached()) {
                            view.onCodeSent(true);
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

    /**
     * 确认手机号
     */
    @Override
    public void initData() {
        // Both callbacks are empty, so the result of confirmPhone never reaches the view, and a
        // failure shows nothing.
        BaseRequestObserver observer = loginApiService.confirmPhone()
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String msg, boolean show) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                    }
                });
        compositeDisposable.add(observer);
    }
}
