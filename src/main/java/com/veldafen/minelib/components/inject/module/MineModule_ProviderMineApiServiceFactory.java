/*
 * Wraps MineModule.providerMineApiService. Both get and the static proxy call the module each
 * time, and a null result raises NullPointerException with a fixed message instead of being
 * returned. DaggerMineComponent calls the static proxy directly.
 */
package com.veldafen.minelib.components.inject.module;

import dagger.internal.Preconditions;

import com.veldafen.minelib.network.api.MineApiService;

public final class MineModule_ProviderMineApiServiceFactory {

    private final MineModule module;

    public MineModule_ProviderMineApiServiceFactory(MineModule module) {
        this.module = module;
    }

    public MineApiService get() {
        return proxyProviderMineApiService(module);
    }

    public static MineModule_ProviderMineApiServiceFactory create(MineModule module) {
        return new MineModule_ProviderMineApiServiceFactory(module);
    }

    public static MineApiService proxyProviderMineApiService(MineModule instance) {
        return Preconditions.checkNotNull(instance.providerMineApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
