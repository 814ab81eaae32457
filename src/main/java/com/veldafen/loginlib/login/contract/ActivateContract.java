/*
 * Declares the account activation contract: the presenter sends the SMS code and submits the
 * phone, code and new password, and the view learns the outcome through onActivateResult.
 */
package com.veldafen.loginlib.login.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.loginlib.presenter.LoginBasePresenter;

/**
 * 激活账号
 */
public interface ActivateContract {

    interface ActivateView extends MvpView {

        void onActivateResult(boolean success);
    }

    abstract class ActivatePresenter extends LoginBasePresenter<ActivateView> {

        public abstract void sendCode(String phone);

        public abstract void activate(String phone, String code, String password, String confirmPassword);
    }
}
