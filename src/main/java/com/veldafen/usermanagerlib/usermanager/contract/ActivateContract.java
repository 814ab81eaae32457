/*
 * Pairs a presenter that activates a user from an id and a password with a view that is told
 * whether the activation succeeded.
 */
package com.veldafen.usermanagerlib.usermanager.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.usermanagerlib.presenter.UserManagerPresenter;

public interface ActivateContract {
    interface ActivateView extends MvpView {
        void showActivateResult(boolean isSuccessful);
    }

    abstract class ActivatePresenter extends UserManagerPresenter<ActivateView> {
        public abstract void activateUser(String id, String password);
    }
}
