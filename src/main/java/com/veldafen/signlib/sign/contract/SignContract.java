/*
 * Defines the sign-in screen's MVP pair: a presenter that runs one sign request, and a view that
 * is told whether signing is enabled.
 */
package com.veldafen.signlib.sign.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.signlib.mvp.SignBasePresenter;

public interface SignContract {
    interface View2 extends MvpView {
        /**
         * Called with the outcome of the last sign() request: true after success, false after a
         * message callback in SignPresenter.
         */
        void setSignEnabled(boolean isEnabled);
    }

    abstract class Presenter extends SignBasePresenter<View2> {
        /**
         * 签到
         */
        public abstract void sign();

    }
}
