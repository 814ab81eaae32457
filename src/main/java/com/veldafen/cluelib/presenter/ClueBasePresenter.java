/*
 * Base presenter for clue screens whose constructor has the Dagger component fill apiService, so
 * subclasses can use it once super() returns.
 */
package com.veldafen.cluelib.presenter;

import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.cluelib.components.inject.ClueDagger;
import com.veldafen.cluelib.network.api.ClueApiService;

public class ClueBasePresenter<V extends MvpView> extends BasePresenter<V> {
    public ClueApiService apiService;

    public ClueBasePresenter() {
        ClueDagger.getDaggerComponent().inject((ClueBasePresenter<MvpView>) (ClueBasePresenter) this);
    }
}
