/*
 * Declares the one injection point through which the update presenter receives its dependencies.
 */
package com.veldafen.updatelib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.updatelib.presenter.UpdatePresenter;

public interface UpdateComponent {
    void inject(UpdatePresenter<MvpView> updatePresenter);
}
