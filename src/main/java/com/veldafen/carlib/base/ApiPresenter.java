package com.veldafen.carlib.base;

import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.carlib.components.inject.CarDagger;
import com.veldafen.carlib.network.api.CarApiService;

import javax.inject.Inject;

/**
 * Injection runs in the base constructor, so apiService is set before any subclass constructor
 * body executes.
 */
public class ApiPresenter<V extends MvpView> extends BasePresenter<V> {
    @Inject
    public CarApiService apiService;

    public ApiPresenter() {
        // The component only accepts the raw view type, hence the double cast
        CarDagger.getDaggerComponent().inject((ApiPresenter<MvpView>) (ApiPresenter) this);
    }
}
