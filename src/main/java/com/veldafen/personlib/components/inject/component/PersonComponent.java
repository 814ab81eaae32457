/*
 * Declares the one injection entry point that fills a person presenter's dependencies.
 */
package com.veldafen.personlib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.personlib.presenter.PersonBasePresenter;

public interface PersonComponent {
    void inject(PersonBasePresenter<MvpView> personBasePresenter);
}
