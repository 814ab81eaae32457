/*
 * Declares injection entry points for four kinds of targets: a presenter, a service, a request
 * observer and the grid-image presenter. Each is typed with concrete type arguments, so a caller
 * must pass an instance of exactly that parameterized type.
 */
package com.veldafen.baselib.components.inject.component;

import com.veldafen.baselib.components.service.BaseService;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.widget.gridimage.contract.GridImageContract;

/**
 * Base组件引用
 *
 */

public interface BaseComponent {

    void inject(BasePresenter<MvpView> basePresenter);

    void inject(BaseService baseService);

    void inject(BaseRequestObserver<Object> observer);

    void inject(GridImageContract.GridImagePresenter<GridImageContract.GridImageModel> presenter);
}
