/*
 * Declares the single entry point that fills an ApiPresenter's dependencies.
 */
package com.veldafen.carlib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.carlib.base.ApiPresenter;

public interface CarComponent {

    void inject(ApiPresenter<MvpView> presenter);
}
