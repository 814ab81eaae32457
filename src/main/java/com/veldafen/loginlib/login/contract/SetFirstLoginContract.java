/*
 * Declares a presenter with a single call, markFirstLogin, and a view that adds no callbacks of
 * its own to MvpView.
 */
package com.veldafen.loginlib.login.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.loginlib.presenter.LoginBasePresenter;

/**
 * 审核结果：标记已完成首次登录
 */
public interface SetFirstLoginContract {

    interface SetFirstLoginView extends MvpView {
    }

    abstract class SetFirstLoginPresenter extends LoginBasePresenter<SetFirstLoginView> {

        public abstract void markFirstLogin();
    }
}
