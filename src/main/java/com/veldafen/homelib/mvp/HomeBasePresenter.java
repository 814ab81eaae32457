package com.veldafen.homelib.mvp;

import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.homelib.components.inject.HomeDagger;
import com.veldafen.homelib.network.api.HomeApiService;

/**
 * 父presenter,注入网络请求service,其他公共数据
 */
public class HomeBasePresenter<V extends MvpView> extends BasePresenter<V> {

    public HomeApiService apiService;

    public HomeBasePresenter() {
        HomeDagger.getDaggerComponent().inject((HomeBasePresenter<MvpView>) (HomeBasePresenter) this);
    }
}
