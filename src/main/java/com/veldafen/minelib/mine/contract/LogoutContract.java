package com.veldafen.minelib.mine.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.minelib.base.BasePresenter;

public interface LogoutContract {
    interface LogoutView extends MvpView{
        void refreshUserInfo();
    }

    abstract class LogoutPresenter extends BasePresenter<LogoutView> {
        /**
         * Takes no arguments; its outcome reaches the view only through refreshUserInfo.
         */
        public abstract void logout();
    }
}
