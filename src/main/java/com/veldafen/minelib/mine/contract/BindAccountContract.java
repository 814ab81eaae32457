/*
 * Pairs a bind-account view with a presenter that sends a code to an account and binds that
 * account with a password, reporting each result to the view as a boolean.
 */
package com.veldafen.minelib.mine.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.minelib.base.BasePresenter;

public interface BindAccountContract {
    interface BindAccountView extends MvpView{
        void onCodeSent(boolean sent);
        void onPhoneModified(boolean modified);
    }

    abstract class BindAccountPresenter extends BasePresenter<BindAccountView> {
        public abstract void bindAccount(String password, String account);
        public abstract void sendCode(String account);
    }
}
