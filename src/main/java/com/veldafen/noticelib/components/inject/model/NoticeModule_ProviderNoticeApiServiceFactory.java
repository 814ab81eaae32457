/*
 * Wraps NoticeModule.providerNoticeApiService with a null check. It offers an instance form
 * (create, then get) and a static form that DaggerNoticeComponent uses.
 */
package com.veldafen.noticelib.components.inject.model;

import dagger.internal.Preconditions;

import com.veldafen.noticelib.network.api.NoticeApiService;

public final class NoticeModule_ProviderNoticeApiServiceFactory {
    private final NoticeModule module;

    public NoticeModule_ProviderNoticeApiServiceFactory(NoticeModule module) {
        this.module = module;
    }

    public NoticeApiService get() {
        // If the module returns null, this throws a NullPointerException with this message instead
        // of leaving a null field on the presenter.
        return Preconditions.checkNotNull(this.module.providerNoticeApiService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NoticeModule_ProviderNoticeApiServiceFactory create(NoticeModule module) {
        return new NoticeModule_ProviderNoticeApiServiceFactory(module);
    }

    public static NoticeApiService proxyProviderNoticeApiService(NoticeModule instance) {
        return Preconditions.checkNotNull(instance.providerNoticeApiService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
