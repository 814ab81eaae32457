/*
 * Pairs a presenter that loads one registered user by id with a view that receives that user,
 * binding the two through RegisterCheckPresenter's type parameter.
 */
package com.veldafen.registerchecklib.registercheck.contract;

import com.veldafen.baselib.data.RegisterUserInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.registerchecklib.base.RegisterCheckPresenter;

public interface RegisterUserDetailContract {

    abstract class RegisterUserDetailPresenter extends RegisterCheckPresenter<RegisterUserDetailView> {

        public abstract void loadRegisterUser(String userId);
    }

    interface RegisterUserDetailView extends MvpView {

        void showRegisterUser(RegisterUserInfo info);
    }
}
