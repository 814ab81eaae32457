/*
 * A presenter base whose ClueDisposeApiService is injected during construction from the
 * ClueDisposeDagger component, so apiService is already set when a subclass constructor body runs.
 */
package com.veldafen.cluedisposelib.presenter;

import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.cluedisposelib.components.inject.ClueDisposeDagger;
import com.veldafen.cluedisposelib.network.api.ClueDisposeApiService;

public class ClueDisposePresenter<V extends MvpView> extends BasePresenter<V> {

    public ClueDisposeApiService apiService;

    public ClueDisposePresenter() {
        // Casting through the raw type lets any V match inject's MvpView parameter. The returned
        // component is dereferenced here, so it must be non-null.
        ClueDisposeDagger.getDaggerComponent().inject((ClueDisposePresenter<MvpView>) (ClueDisposePresenter) this);
    }

}
