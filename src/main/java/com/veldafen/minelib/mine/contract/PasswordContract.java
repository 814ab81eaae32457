/*
 * Pairs a password view with a presenter that takes the new, confirmation and old passwords in
 * that order and reports the outcome as a boolean.
 */
package com.veldafen.minelib.mine.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.minelib.base.BasePresenter;

public interface PasswordContract {
    interface PasswordView extends MvpView{
        void onPasswordModified(boolean modified);
    }

    abstract class PasswordPresenter extends BasePresenter<PasswordView> {
        public abstract void changePassword(String newPassword, String confirmPassword,
                                            String oldPassword);
    }
}
