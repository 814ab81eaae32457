package com.veldafen.minelib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.minelib.base.BasePresenter;
import com.veldafen.minelib.mine.TransferActivity;

public interface MineComponent {

    void inject(TransferActivity activity);

    /**
     * Takes an MvpView-typed presenter; minelib's BasePresenter casts itself to it.
     */
    void inject(BasePresenter<MvpView> presenter);
}
