/*
 * Base for login presenters: it holds the login, identity-check and base API services, and its
 * constructor fills them from LoginDagger's component. LoginDagger.init must therefore run before
 * any subclass is constructed.
 */
package com.veldafen.loginlib.presenter;

import com.veldafen.baselib.network.api.BaseApiService;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.loginlib.components.inject.LoginDagger;
import com.veldafen.loginlib.network.api.CtidApiService;
import com.veldafen.loginlib.network.api.LoginApiService;

public abstract class LoginBasePresenter<V extends MvpView> extends BasePresenter<V> {

    /**
     * Public because DaggerLoginComponent assigns these fields directly.
     */
    public LoginApiService loginApiService;
    public CtidApiService ctidApiService;
    public BaseApiService baseApiService;

    public LoginBasePresenter() {
        // The cast through the raw type fits this into inject(LoginBasePresenter<MvpView>). The
        // fields are set before the subclass constructor body runs.
        LoginDagger.getDaggerComponent().inject((LoginBasePresenter<MvpView>) (LoginBasePresenter) this);
    }

    public abstract void initData();

}
