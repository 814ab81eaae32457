/*
 * Declares the injection targets of the login library: four activities and LoginBasePresenter,
 * whose constructor calls the presenter overload on itself.
 */
package com.veldafen.loginlib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.loginlib.login.LoginActivity;
import com.veldafen.loginlib.login.RegisterActivity;
import com.veldafen.loginlib.login.RegisterInfoActivity;
import com.veldafen.loginlib.login.VisitorLoginActivity;
import com.veldafen.loginlib.presenter.LoginBasePresenter;

/**
 * 功    能：注册inject
 */
public interface LoginComponent {

    void inject(LoginActivity activity);

    void inject(RegisterInfoActivity activity);

    void inject(RegisterActivity activity);

    void inject(VisitorLoginActivity activity);

    /**
     * Takes MvpView as the type argument, so callers with another view type must cast through the
     * raw type, as LoginBasePresenter does.
     */
    void inject(LoginBasePresenter<MvpView> presenter);
}
