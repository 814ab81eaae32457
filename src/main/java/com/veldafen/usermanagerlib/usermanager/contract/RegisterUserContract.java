/*
 * Describes a list of registered users. The presenter loads one page filtered by an activation
 * value, id card, real name and phone, and the view receives the resulting RegisterUserInfo list.
 */
package com.veldafen.usermanagerlib.usermanager.contract;

import com.veldafen.baselib.data.RegisterUserInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.usermanagerlib.presenter.UserManagerPresenter;

import java.util.List;

public interface RegisterUserContract {

    interface RegisterUserView extends MvpView {
        void showRegisterUsers(List<RegisterUserInfo> registerUserInfos);
    }

    abstract class RegisterUserPresenter extends UserManagerPresenter<RegisterUserView> {
        public abstract void loadRegisterUsers(int page, int activated, String idCard,
                String realName, String phone);
    }
}
