package com.veldafen.baselib.network.observer;

import com.veldafen.baselib.ui.mvp.BasePresenter;

/**
 * The request subscriber of the splash and update screens; it handles server answers as
 * BaseRequestObserver does.
 */
public abstract class BaseObserver<T> extends BaseRequestObserver<T> {

    public BaseObserver(BasePresenter basePresenter) {
        super(basePresenter);
    }
}
