/*
 * Declares the injection targets of the notice module: presenters typed on MvpView and the
 * add-notice screen.
 */
package com.veldafen.noticelib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.noticelib.presenter.NoticePresenter;
import com.veldafen.noticelib.notice.AddNoticeActivity;

/**
 * 通知公告模块注入
 */

public interface NoticeComponent {

    void inject(NoticePresenter<MvpView> presenter);

    void inject(AddNoticeActivity activity);

}
