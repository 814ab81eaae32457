/*
 * Pairs the splash screen's presenter with its view. The presenter starts a version check and a
 * login, and reports each outcome through the matching view callback, which gets null when the
 * work did not succeed.
 */
package com.veldafen.splashlib.splash.contract;

import com.veldafen.baselib.data.CheckApkUpdateInfo;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.splashlib.base.SplashBasePresenter;

/**
 * <pre>
 *     desc   : 欢迎页面
 * </pre>
 */

public interface SplashContract {

    abstract class SplashPresenter extends SplashBasePresenter<SplashView> {
        public abstract void checkVersion();

        public abstract void login(String userName, String password);
    }

    interface SplashView extends MvpView {

        void onVersionChecked(CheckApkUpdateInfo checkApkUpdateInfo);

        void onLoginResult(BaseResponse<UserInfo> userInfoBaseResponse);
    }

}
