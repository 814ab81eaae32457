/*
 * Extends the shared BaseModule with one provider that builds NoticeApiService from the
 * RetrofitClient bound to the Application.
 */
package com.veldafen.noticelib.components.inject.model;

import android.app.Application;

import com.veldafen.baselib.components.inject.model.BaseModule;
import com.veldafen.baselib.network.RetrofitClient;
import com.veldafen.noticelib.network.api.NoticeApiService;

/**
 * 本地公告模块注入
 */

public class NoticeModule extends BaseModule {

    public NoticeModule(Application app) {
        super(app);
    }

    /**
     * 获取公告网络请求service
     */
    public NoticeApiService providerNoticeApiService() {
        // Runs on every injection, so each presenter gets a separately created service.
        return RetrofitClient.getInstance(app).create(NoticeApiService.class);
    }
}
