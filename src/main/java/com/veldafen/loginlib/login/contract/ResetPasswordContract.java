/*
 * Declares the password reset contract: the presenter sends the reset SMS code and submits the
 * phone, code and new password, and the view receives the outcome through onResetPasswordResult.
 */
package com.veldafen.loginlib.login.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.loginlib.presenter.LoginBasePresenter;

/**
 * 找回（重置）密码
 */
public interface ResetPasswordContract {

    interface ResetPasswordView extends MvpView {

        void onResetPasswordResult(boolean success);
    }

    abstract class ResetPasswordPresenter extends LoginBasePresenter<ResetPasswordView> {

        public abstract void sendCode(String phone);

        public abstract void resetPassword(String phone, String code, String password, String confirmPassword);
    }
}
