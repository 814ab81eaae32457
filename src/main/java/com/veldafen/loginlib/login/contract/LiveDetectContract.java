package com.veldafen.loginlib.login.contract;

import com.veldafen.baselib.data.LiveDetectRandomResult;
import com.veldafen.baselib.data.LiveDetectResult;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.loginlib.presenter.LoginBasePresenter;

/**
 * 身份认证：活体检测
 */
public interface LiveDetectContract {

    interface LiveDetectView extends MvpView {

        /**
         * null when the parameters could not be fetched.
         */
        void onRandomResult(LiveDetectRandomResult result);

        /**
         * null when the check could not be done.
         */
        void onDetectResult(LiveDetectResult result);
    }

    abstract class LiveDetectPresenter extends LoginBasePresenter<LiveDetectView> {

        public abstract void fetchLiveDetectParams();

        public abstract void startLiveDetect(String idCard, String name, byte[] face, LiveDetectRandomResult random);
    }
}
