/*
 * Supplies the BaseApiService from BaseModule.providerBaseApiService, either statically for a
 * given module or through get on a stored one. DaggerBaseComponent uses the static form for both
 * the service and the grid-image presenter. A null result throws NullPointerException, and every
 * call invokes the provider again.
 */
package com.veldafen.baselib.components.inject.model;

import dagger.internal.Preconditions;

import com.veldafen.baselib.network.api.BaseApiService;

/**
 * dagger factory.
 *
 */
public final class BaseModule_ProviderBaseApiServiceFactory {
    private final BaseModule module;

    public BaseModule_ProviderBaseApiServiceFactory(BaseModule module) {
        this.module = module;
    }

    public static BaseModule_ProviderBaseApiServiceFactory create(BaseModule module) {
        return new BaseModule_ProviderBaseApiServiceFactory(module);
    }

    public static BaseApiService proxyProviderBaseApiService(BaseModule instance) {
        return Preconditions.checkNotNull(instance.providerBaseApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public BaseApiService get() {
        return Preconditions.checkNotNull(module.providerBaseApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
