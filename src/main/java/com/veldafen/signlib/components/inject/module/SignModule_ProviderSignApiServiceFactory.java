/*
 * Wraps SignModule.providerSignApiService so callers get a non-null SignApiService, either from an
 * instance bound to one module or from the static proxy method.
 */
package com.veldafen.signlib.components.inject.module;

import dagger.internal.Preconditions;

import com.veldafen.signlib.network.api.SignApiService;

public final class SignModule_ProviderSignApiServiceFactory {

    private final SignModule module;

    public SignModule_ProviderSignApiServiceFactory(SignModule module) {
        this.module = module;
    }

    public SignApiService get() {
        return proxyProviderSignApiService(module);
    }

    public static SignModule_ProviderSignApiServiceFactory create(SignModule module) {
        return new SignModule_ProviderSignApiServiceFactory(module);
    }

    public static SignApiService proxyProviderSignApiService(SignModule instance) {
        // A null from the module becomes a NullPointerException carrying this message instead of
        // being injected.
        return Preconditions.checkNotNull(instance.providerSignApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
