/*
 * Wraps the module's clue API service provider so callers never receive null. Both get and the
 * static proxy call the module and throw if it returns null, and create binds a factory to one
 * module.
 */
package com.veldafen.cluelib.components.inject.model;

import dagger.internal.Preconditions;

import com.veldafen.cluelib.network.api.ClueApiService;

public final class ClueModule_ProviderClueApiServiceFactory {
    private final ClueModule module;

    public ClueModule_ProviderClueApiServiceFactory(ClueModule module) {
        this.module = module;
    }

    public final ClueApiService get() {
        return Preconditions.checkNotNull(module.providerClueApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ClueModule_ProviderClueApiServiceFactory create(ClueModule module) {
        return new ClueModule_ProviderClueApiServiceFactory(module);
    }

    /**
     * DaggerClueComponent uses this static form, so no factory instance is needed.
     */
    public static ClueApiService proxyProviderClueApiService(ClueModule instance) {
        return Preconditions.checkNotNull(instance.providerClueApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
