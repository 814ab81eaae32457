/*
 * Declares the one injection point that fills a ClueDisposePresenter's dependencies.
 */
package com.veldafen.cluedisposelib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.cluedisposelib.presenter.ClueDisposePresenter;

/**
 * @description : Dagger-组件注册Component
 */
public interface ClueDisposeComponent
{

    void inject(ClueDisposePresenter<MvpView> clueDisposePresenter);
}
