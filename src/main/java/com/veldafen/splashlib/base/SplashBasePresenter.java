/*
 * Base presenter that fills its own dependency fields while it is constructed, by handing itself
 * to the splash component. SplashDagger.init must have run before any subclass is created, or
 * getDaggerComponent returns null and construction fails.
 */
package com.veldafen.splashlib.base;

import com.veldafen.baselib.network.api.BaseApiService;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.splashlib.api.SplashApiService;
import com.veldafen.splashlib.components.inject.SplashDagger;

public class SplashBasePresenter<V extends MvpView> extends BasePresenter<V> {

    public SplashApiService splashApiService;

    public BaseApiService baseApiService;

    @SuppressWarnings("unchecked")
    public SplashBasePresenter() {
        // The raw double cast lets a subclass with any V match inject's
        // SplashBasePresenter<MvpView> parameter.
        SplashDagger.getDaggerComponent().inject((SplashBasePresenter<MvpView>) (SplashBasePresenter) this);
    }

}
