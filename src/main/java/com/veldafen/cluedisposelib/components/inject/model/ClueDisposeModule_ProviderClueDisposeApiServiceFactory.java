/*
 * Wraps ClueDisposeModule's API-service provider so callers get a non-null service. It can be
 * called statically on any module, or through an instance bound to one module.
 */
package com.veldafen.cluedisposelib.components.inject.model;

import dagger.internal.Preconditions;

import com.veldafen.cluedisposelib.network.api.ClueDisposeApiService;

public final class ClueDisposeModule_ProviderClueDisposeApiServiceFactory {

    private final ClueDisposeModule module;

    public ClueDisposeModule_ProviderClueDisposeApiServiceFactory(ClueDisposeModule module) {
        this.module = module;
    }

    public static ClueDisposeModule_ProviderClueDisposeApiServiceFactory create(ClueDisposeModule module) {
        return new ClueDisposeModule_ProviderClueDisposeApiServiceFactory(module);
    }

    public static ClueDisposeApiService proxyProviderClueDisposeApiService(ClueDisposeModule instance) {
        // A null result throws NullPointerException with this message instead of returning null.
        return Preconditions.checkNotNull(instance.providerClueDisposeApiService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as the static proxy, but uses the module stored at construction, so each call
     * asks that module for a new service.
     */
    public ClueDisposeApiService get() {
        return Preconditions.checkNotNull(module.providerClueDisposeApiService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
