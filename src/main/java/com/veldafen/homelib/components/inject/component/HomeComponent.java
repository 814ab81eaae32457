/*
 * Declares the home library's injection entry points: one overload for the base home presenter and
 * one for the all-services activity.
 */
package com.veldafen.homelib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.homelib.mvp.HomeBasePresenter;
import com.veldafen.homelib.home.AllServiceActivity;

/**
 * HomeLib Component
 */

public interface HomeComponent {

    void inject(HomeBasePresenter<MvpView> basePresenter);

    void inject(AllServiceActivity allServiceActivity);
}
