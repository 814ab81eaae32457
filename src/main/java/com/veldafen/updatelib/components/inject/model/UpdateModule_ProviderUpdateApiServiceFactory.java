/*
 * Wraps UpdateModule.providerUpdateApiService so callers always get a non-null UpdateApiService.
 * It offers an instance bound to one module and a static proxy, and DaggerUpdateComponent uses the
 * static proxy.
 */
package com.veldafen.updatelib.components.inject.model;

import dagger.internal.Preconditions;

import com.veldafen.updatelib.network.api.UpdateApiService;

public final class UpdateModule_ProviderUpdateApiServiceFactory {
    private final UpdateModule module;

    public UpdateModule_ProviderUpdateApiServiceFactory(UpdateModule updateModule) {
        this.module = updateModule;
    }

    public static UpdateModule_ProviderUpdateApiServiceFactory create(UpdateModule updateModule) {
        return new UpdateModule_ProviderUpdateApiServiceFactory(updateModule);
    }

    public final UpdateApiService get() {
        // A null from the module fails here with a NullPointerException carrying this message,
        // instead of reaching the presenter as null.
        return Preconditions.checkNotNull(this.module.providerUpdateApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UpdateApiService proxyProviderUpdateApiService(UpdateModule updateModule) {
        return Preconditions.checkNotNull(updateModule.providerUpdateApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
