/*
 * Gives patrol presenters a patrol API service and the base dependencies, all filled in during
 * construction by the shared patrol component.
 */
package com.veldafen.patrollib.presenter;

import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.patrollib.components.inject.PatrolDagger;
import com.veldafen.patrollib.network.api.PatrolApiService;

public class PatrolBasePresenter<V extends MvpView> extends BasePresenter<V> {
    public PatrolApiService patrolApiService;

    public PatrolBasePresenter() {
        // Throws NullPointerException if PatrolDagger.init has not run. The raw cast lets any V
        // use the single inject overload declared for MvpView.
        PatrolDagger.getDaggerComponent().inject((PatrolBasePresenter<MvpView>) (PatrolBasePresenter) this);
    }
}
