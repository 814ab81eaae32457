/*
 * Declares the visitor SMS login contract: the presenter checks a phone and then logs in with the
 * phone and a code. The view receives onVerifyFinished, and onVerified with the user response,
 * token and openId.
 */
package com.veldafen.loginlib.login.contract;

import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.loginlib.presenter.LoginBasePresenter;

/**
 * 游客短信登录：校验手机号，验证码登录
 */
public interface VerifyContract {

    interface VerifyView extends MvpView {

        void onVerifyFinished();

        void onVerified(BaseResponse<UserInfo> response, String token, String openId);
    }

    abstract class VerifyPresenter extends LoginBasePresenter<VerifyView> {

        public abstract void verifyPhone(String phone);

        public abstract void verifyCode(String phone, String code);
    }
}
