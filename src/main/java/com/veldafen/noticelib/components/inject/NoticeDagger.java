/*
 * Holds the single NoticeComponent for the notice module. init must run once with the Application
 * before any NoticePresenter is constructed, because presenters fetch the component from here.
 */
package com.veldafen.noticelib.components.inject;

import android.app.Application;

import com.veldafen.noticelib.components.inject.component.DaggerNoticeComponent;
import com.veldafen.noticelib.components.inject.component.NoticeComponent;
import com.veldafen.noticelib.components.inject.model.NoticeModule;

/**
 * 通知公告dagger注入
 */

public class NoticeDagger {

    private static NoticeComponent noticeComponent;

    /**
     * Returns null until init has been called.
     */
    public static NoticeComponent getDaggerComponent() {
        return noticeComponent;
    }

    public static void init(Application app) {
        noticeComponent = DaggerNoticeComponent.builder().noticeModule(new NoticeModule(app)).build();
    }
}
