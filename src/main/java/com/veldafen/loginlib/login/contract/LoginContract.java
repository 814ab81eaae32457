/*
 * Declares the login contract. The presenter logs in by username and password, or by phone and SMS
 * code, and sends that code. The view receives onLoginSuccess after a successful login and
 * onCodeSent with the result of sending the code.
 */
package com.veldafen.loginlib.login.contract;

import android.widget.TextView;

import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.loginlib.presenter.LoginBasePresenter;

/**
 * 账号密码登录、短信验证码登录
 */
public interface LoginContract {

    interface LoginView extends MvpView {

        /**
         * A successful login; password is "" for an SMS login.
         */
        void onLoginSuccess(BaseResponse<UserInfo> response, String username, String password);

        void onCodeSent(boolean isSuccess);
    }

    abstract class LoginPresenter extends LoginBasePresenter<LoginView> {

        public abstract void login(String username, String password);

        public abstract void loginBySms(String phone, String code);

        /**
         * The code button is passed in so the presenter can disable it while the request runs.
         */
        public abstract void sendCode(String phone, TextView codeButton);
    }
}
