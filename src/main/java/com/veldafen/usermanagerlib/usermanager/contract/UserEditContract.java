/*
 * Describes editing a user. The presenter either updates name and phone or sets the enabled state,
 * and the view has hooks to show or hide progress and to report success.
 */
package com.veldafen.usermanagerlib.usermanager.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.usermanagerlib.presenter.UserManagerPresenter;

public interface UserEditContract {

    interface UserEditView extends MvpView {
        void showResult(boolean success);

        void showProgress(boolean show);
    }

    abstract class UserEditPresenter extends UserManagerPresenter<UserEditView> {
        public abstract void updateUser(String userId, String userName, String phone);
        public abstract void setUserEnabled(String userId, String userName, boolean enabled);
    }
}
