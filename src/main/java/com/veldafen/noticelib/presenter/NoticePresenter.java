/*
 * Base notice presenter, whose constructor injects noticeApiService and the shared base fields.
 */
package com.veldafen.noticelib.presenter;

import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.noticelib.components.inject.NoticeDagger;
import com.veldafen.noticelib.network.api.NoticeApiService;

/**
 * 父presenter,注入网络请求service,其他公共数据
 */

public class NoticePresenter<V extends MvpView> extends BasePresenter<V> {

    public NoticeApiService noticeApiService;

    public NoticePresenter() {
        // Needs NoticeDagger.init to have run first. The raw-type double cast lets any
        // NoticePresenter subtype reach inject(NoticePresenter<MvpView>).
        NoticeDagger.getDaggerComponent().inject((NoticePresenter<MvpView>) (NoticePresenter) this);
    }
}
