/*
 * Declares the single injection entry point, taking presenters typed as
 * RegisterCheckPresenter<MvpView>.
 */
package com.veldafen.registerchecklib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.registerchecklib.base.RegisterCheckPresenter;

/**
 * Component
 *
 */
public interface RegisterCheckComponent {

    void inject(RegisterCheckPresenter<MvpView> registerCheckBasePresenter);
}
