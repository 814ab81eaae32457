/*
 * Declares a presenter whose only call sends the registration SMS code, and a view that adds
 * nothing to MvpView.
 */
package com.veldafen.loginlib.login.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.loginlib.presenter.LoginBasePresenter;

/**
 * 注册：发送短信验证码
 */
public interface SendCodeContract {

    interface SendCodeView extends MvpView {
    }

    abstract class SendCodePresenter extends LoginBasePresenter<SendCodeView> {

        public abstract void sendCode(String phone);
    }
}
