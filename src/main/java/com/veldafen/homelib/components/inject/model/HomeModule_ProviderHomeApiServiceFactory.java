/*
 * Wraps HomeModule.providerHomeApiService in two forms: an instance bound to one module, whose get
 * calls the provider, and a static proxy that takes the module as an argument. Both throw a
 * NullPointerException with the given message when the provider returns null. DaggerHomeComponent
 * uses the static proxy.
 */
package com.veldafen.homelib.components.inject.model;

import dagger.internal.Preconditions;

import com.veldafen.homelib.network.api.HomeApiService;

/**
 * Home 模块 Api
 */

public final class HomeModule_ProviderHomeApiServiceFactory {
    private final HomeModule module;

    public HomeModule_ProviderHomeApiServiceFactory(HomeModule module) {
        this.module = module;
    }

    public HomeApiService get() {
        return Preconditions.checkNotNull(module.providerHomeApiService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static HomeModule_ProviderHomeApiServiceFactory create(HomeModule module) {
        return new HomeModule_ProviderHomeApiServiceFactory(module);
    }

    public static HomeApiService proxyProviderHomeApiService(HomeModule instance) {
        return Preconditions.checkNotNull(
                instance.providerHomeApiService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
