/*
 * Declares the two injection targets: a patrol presenter typed on MvpView and the self-patrol map
 * activity.
 */
package com.veldafen.patrollib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.patrollib.presenter.PatrolBasePresenter;
import com.veldafen.patrollib.patrol.SelfPatrolMapActivity;

public interface PatrolComponent {

    void inject(PatrolBasePresenter<MvpView> basePresenter);

    void inject(SelfPatrolMapActivity self);
}
