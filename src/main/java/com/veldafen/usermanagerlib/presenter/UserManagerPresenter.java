/*
 * Presenter base that asks UserManagerDagger's component to fill its fields during construction,
 * so UserManagerDagger.init must have run first.
 */
package com.veldafen.usermanagerlib.presenter;

import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.usermanagerlib.components.inject.UserManagerDagger;
import com.veldafen.usermanagerlib.network.api.UserManagerApiService;

public class UserManagerPresenter<V extends MvpView> extends BasePresenter<V> {
    /**
     * Public so the component in another package can assign it.
     */
    public UserManagerApiService apiService;


    public UserManagerPresenter(){
        // The cast through the raw type lets a presenter of any V fit the component's
        // MvpView-typed inject signature.
        UserManagerDagger.getDaggerComponent().inject((UserManagerPresenter<MvpView>) (UserManagerPresenter) this);

    }
}
