/*
 * Wraps SplashModule.providerSplashApiService in a null check, both as a static call that the
 * component uses and as an instance bound to one module. Every call asks the module again, and a
 * null result throws NullPointerException with the fixed message.
 */
package com.veldafen.splashlib.components.inject.model;

import com.veldafen.splashlib.api.SplashApiService;

import dagger.internal.Preconditions;

public final class SplashModule_ProviderSplashApiServiceFactory {
    private final SplashModule module;

    public SplashModule_ProviderSplashApiServiceFactory(SplashModule module) {
        this.module = module;
    }

    public static SplashModule_ProviderSplashApiServiceFactory create(SplashModule module) {
        return new SplashModule_ProviderSplashApiServiceFactory(module);
    }

    public static SplashApiService proxyProviderSplashApiService(SplashModule receiver) {
        return Preconditions.checkNotNull(receiver.providerSplashApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public final SplashApiService get() {
        return Preconditions.checkNotNull(module.providerSplashApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
