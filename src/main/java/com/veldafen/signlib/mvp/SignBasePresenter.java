/*
 * Any subclass presenter receives its dependencies by injecting itself through SignDagger's
 * component in this constructor. SignDagger.init must therefore run before any such presenter is
 * created.
 */
package com.veldafen.signlib.mvp;

import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.signlib.components.inject.SignDagger;
import com.veldafen.signlib.network.api.SignApiService;

public class SignBasePresenter<V extends MvpView> extends BasePresenter<V> {

    public SignApiService signApiService;

    public SignBasePresenter() {
        // the component only accepts SignBasePresenter<MvpView>
        SignDagger.getDaggerComponent().inject((SignBasePresenter<MvpView>) (SignBasePresenter) this);
    }
}
