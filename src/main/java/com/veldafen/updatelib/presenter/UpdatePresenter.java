/*
 * Presenter whose two service fields are injected from the update component during construction.
 */
package com.veldafen.updatelib.presenter;

import com.veldafen.baselib.network.api.BaseApiService;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.updatelib.components.inject.UpdateDagger;
import com.veldafen.updatelib.network.api.UpdateApiService;

import javax.inject.Inject;

public class UpdatePresenter<V extends MvpView> extends BasePresenter<V> {

    @Inject
    public UpdateApiService updateApiService;

    @Inject
    public BaseApiService baseApiService;

    public UpdatePresenter() {
        // The double cast drops the type argument so this instance matches the component's inject
        // signature.
        UpdateDagger.getDaggerComponent().inject((UpdatePresenter<MvpView>) (UpdatePresenter) this);
    }
}
