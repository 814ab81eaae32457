/*
 * Injection entry point with one method that fills a splash presenter's dependency fields.
 */
package com.veldafen.splashlib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.splashlib.base.SplashBasePresenter;

public interface SplashComponent {
    void inject(SplashBasePresenter<MvpView> splashBasePresenter);
}
