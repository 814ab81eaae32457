/*
 * Declares the single injection point, which fills a UserManagerPresenter bound to plain MvpView
 * with its dependencies.
 */
package com.veldafen.usermanagerlib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.usermanagerlib.presenter.UserManagerPresenter;

public interface UserManagerComponent {
    void inject(UserManagerPresenter<MvpView> basePresenter);
}
