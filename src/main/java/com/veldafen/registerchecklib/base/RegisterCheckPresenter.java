/*
 * Base presenter for this module that, when constructed, asks the shared component to fill in its
 * dependencies, including the public apiService field.
 */
package com.veldafen.registerchecklib.base;

import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.registerchecklib.components.inject.RegisterCheckDagger;
import com.veldafen.registerchecklib.network.api.RegisterCheckApiService;

public class RegisterCheckPresenter<V extends MvpView> extends BasePresenter<V> {

    public RegisterCheckApiService apiService;

    public RegisterCheckPresenter() {
        // The double cast turns this into the RegisterCheckPresenter<MvpView> type inject accepts;
        // RegisterCheckDagger.init must have run first or the component is null.
        RegisterCheckDagger.getDaggerComponent().inject((RegisterCheckPresenter<MvpView>) (RegisterCheckPresenter) this);
    }
}
