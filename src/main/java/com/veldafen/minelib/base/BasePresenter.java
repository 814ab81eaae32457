package com.veldafen.minelib.base;

import android.content.Context;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.minelib.components.inject.MineDagger;
import com.veldafen.minelib.network.api.MineApiService;

import io.reactivex.disposables.CompositeDisposable;

/**
 * minelib's base presenter: baselib's presenter plus the mine API service, under the m-prefixed
 * names minelib's presenters use (mView follows the attached view, mDisposables is baselib's set).
 */
public abstract class BasePresenter<V extends MvpView> extends com.veldafen.baselib.ui.mvp.BasePresenter<V> {

    public MineApiService mApi;

    public Context mContext;

    protected V mView;

    protected CompositeDisposable mDisposables = disposables;

    /**
     * Injection runs in the constructor, so MineDagger.init must have run before any mine
     * presenter is created.
     */
    @SuppressWarnings("unchecked")
    public BasePresenter() {
        MineDagger.getDaggerComponent().inject((BasePresenter<MvpView>) (BasePresenter) this);
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        mView = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        mView = null;
    }
}
